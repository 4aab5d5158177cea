uniform mat4 u_modelViewMatrix;
// x: life time, y: time since the blowup (at most the life time), z: start point size,
// w: end point size
uniform vec4 u_lifeTimePointSize;
uniform vec4 u_color;

// xy: offset at the end of the blowup, z: order value (unused)
attribute vec3 a_directionVector;

varying vec4 v_color;

void main() {
    float t = u_lifeTimePointSize.y / u_lifeTimePointSize.x;

    gl_Position = u_modelViewMatrix * vec4(a_directionVector.xy * t, 0.0, 1.0);
    gl_PointSize = mix(u_lifeTimePointSize.z, u_lifeTimePointSize.w, t);
    v_color = u_color;
}
