precision mediump float;

uniform sampler2D u_texture;
uniform vec4 u_color;

varying vec4 v_textureCoefs;

void main() {
    gl_FragColor = texture2D(u_texture, v_textureCoefs.xy + gl_PointCoord * v_textureCoefs.zw) * u_color;
}
