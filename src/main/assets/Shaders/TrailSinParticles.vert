// View only: the particles are in world coordinates.
uniform mat4 u_viewMatrix;
// x: life time, y: current time (ms), z: start point size, w: end point size
uniform vec4 u_lifeTimePointSize;
uniform vec4 u_startColor;
uniform vec4 u_endColor;
// x: amplitude of the wave, y: its frequency in radians over the particle's life
uniform vec2 u_amplitudeFrequency;
// xyz: emitter position relative to the body, w: emitter angle (radians)
uniform vec4 u_localPositionLocalAngle;

// Body position and angle (radians) when the particle was emitted
attribute vec2 a_globalPosition;
attribute float a_globalAngle;
attribute float a_length;
attribute float a_angle;
attribute float a_startTime;

varying vec4 v_color;

void main() {
    float t = (u_lifeTimePointSize.y - a_startTime) / u_lifeTimePointSize.x;
    float alive = step(0.0, t) * step(t, 1.0);

    float c = cos(a_globalAngle);
    float s = sin(a_globalAngle);
    vec2 local = u_localPositionLocalAngle.xy;
    vec2 origin = a_globalPosition + vec2(c * local.x - s * local.y, s * local.x + c * local.y);

    float angle = a_globalAngle + u_localPositionLocalAngle.w + a_angle;
    vec2 direction = vec2(cos(angle), sin(angle));
    vec2 normal = vec2(-direction.y, direction.x);
    vec2 position = origin + direction * a_length * t
            + normal * u_amplitudeFrequency.x * sin(u_amplitudeFrequency.y * t);

    gl_Position = u_viewMatrix * vec4(position, u_localPositionLocalAngle.z, 1.0);
    gl_PointSize = mix(u_lifeTimePointSize.z, u_lifeTimePointSize.w, t) * alive;
    v_color = mix(u_startColor, u_endColor, t) * alive;
}
