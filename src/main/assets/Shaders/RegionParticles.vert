uniform mat4 u_modelViewMatrix;
// x: life time, y: current time (ms), z: start point size, w: end point size
uniform vec4 u_lifeTimePointSize;
uniform vec4 u_color;

attribute vec2 a_position;
attribute float a_startTime;

varying vec4 v_color;

void main() {
    float t = (u_lifeTimePointSize.y - a_startTime) / u_lifeTimePointSize.x;
    float alive = step(0.0, t) * step(t, 1.0);

    gl_Position = u_modelViewMatrix * vec4(a_position, 0.0, 1.0);
    gl_PointSize = mix(u_lifeTimePointSize.z, u_lifeTimePointSize.w, t) * alive;
    // Fades in and out over the life.
    v_color = vec4(u_color.rgb, u_color.a * sin(3.14159265 * t)) * alive;
}
