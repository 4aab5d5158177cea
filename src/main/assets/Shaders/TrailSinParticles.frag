precision mediump float;

uniform sampler2D u_texture;
// xy: start of the particle image in the texture, zw: its size
uniform vec4 u_textureCoefs;

varying vec4 v_color;

void main() {
    gl_FragColor = texture2D(u_texture, u_textureCoefs.xy + gl_PointCoord * u_textureCoefs.zw) * v_color;
}
