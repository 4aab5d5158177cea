uniform mat4 u_modelViewMatrix;
uniform vec4 u_colorCoefficients;

attribute vec2 a_position;
attribute vec4 a_color;

varying vec4 v_color;

void main() {
    v_color = a_color * u_colorCoefficients;
    gl_Position = u_modelViewMatrix * vec4(a_position, 0.0, 1.0);
}
