uniform mat4 u_modelViewMatrix;
// x: life time, y: current time (ms), z: start point size, w: end point size
uniform vec4 u_lifeTimePointSize;
uniform vec4 u_startColor;
uniform vec4 u_endColor;
// x: amplitude of the wave, y: its frequency in radians over the particle's life
uniform vec2 u_amplitudeFrequency;

attribute float a_length;
attribute float a_angle;
attribute float a_startTime;

varying vec4 v_color;

void main() {
    float t = (u_lifeTimePointSize.y - a_startTime) / u_lifeTimePointSize.x;
    float alive = step(0.0, t) * step(t, 1.0);

    vec2 direction = vec2(cos(a_angle), sin(a_angle));
    vec2 normal = vec2(-direction.y, direction.x);
    vec2 position = direction * a_length * t
            + normal * u_amplitudeFrequency.x * sin(u_amplitudeFrequency.y * t);

    gl_Position = u_modelViewMatrix * vec4(position, 0.0, 1.0);
    gl_PointSize = mix(u_lifeTimePointSize.z, u_lifeTimePointSize.w, t) * alive;
    v_color = mix(u_startColor, u_endColor, t) * alive;
}
