uniform mat4 u_modelViewMatrix;
// x: life time, y: time since the blowup (at most the life time), z: start point size,
// w: end point size
uniform vec4 u_lifeTimePointSize;

// xy: offset at the end of the blowup, z: 0
attribute vec3 a_directionVector;
// xy: start of this leaf's image in the texture, zw: its size
attribute vec4 a_textureCoefs;

varying vec4 v_textureCoefs;

void main() {
    float t = u_lifeTimePointSize.y / u_lifeTimePointSize.x;

    v_textureCoefs = a_textureCoefs;
    gl_Position = u_modelViewMatrix * vec4(a_directionVector.xy * t, 0.0, 1.0);
    gl_PointSize = mix(u_lifeTimePointSize.z, u_lifeTimePointSize.w, t);
}
