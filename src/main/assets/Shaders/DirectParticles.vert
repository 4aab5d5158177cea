uniform mat4 u_modelViewMatrix;
// x: life time, y: current time (ms), z: start point size, w: end point size
uniform vec4 u_lifeTimePointSize;
uniform vec4 u_startColor;
uniform vec4 u_endColor;

attribute vec2 a_directionVector;
attribute float a_startTime;

varying vec4 v_color;

void main() {
    float t = (u_lifeTimePointSize.y - a_startTime) / u_lifeTimePointSize.x;
    // 0 before the particle is emitted and after its life, so it is not seen.
    float alive = step(0.0, t) * step(t, 1.0);

    gl_Position = u_modelViewMatrix * vec4(a_directionVector * t, 0.0, 1.0);
    gl_PointSize = mix(u_lifeTimePointSize.z, u_lifeTimePointSize.w, t) * alive;
    v_color = mix(u_startColor, u_endColor, t) * alive;
}
