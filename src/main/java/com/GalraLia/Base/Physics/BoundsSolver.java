package com.GalraLia.Base.Physics;

import com.GalraLia.Base.Common.Math.Vector2;
import com.GalraLia.Base.Objects.Descriptions.BodyDescription;

class BoundsSolver {
    /**
     * Applies a restitution impulse at each vertex that tests as touching and returns a bitmask of
     * the walls hit, in Physics' edge flags.
     * Returns 0 with no impulse when no vertex qualifies.
     */
    static int solve(IBody body, float right, float top, float left, float bottom) {
        final BodyDescription desc = body.getDescription();
        int cnt = 0;

        int collideMask = 0;
        // FIXME jitter

        for (Vector2 vertex : body.getVertices()) {
            final float x = vertex.getX(); final float y = vertex.getY();

            // проверка стен
            boolean filledCnt = false;
            // cnt counts vertices, not walls. filledCnt makes a vertex that meets two walls add
            // one.
            if (x > right) { collideMask |= Physics.rightEdge; ++cnt; filledCnt = true;} // на правой стене
            if (x < left) { collideMask |= Physics.leftEdge; if (!filledCnt) { filledCnt = true; ++cnt; } } // на левой стене
            if (y > top) { collideMask |= Physics.topEdge; if (!filledCnt) { filledCnt = true; ++cnt; } } // на верхней стене
            if (y < bottom) { collideMask |= Physics.bottomEdge; if (!filledCnt) { filledCnt = true; ++cnt; } } // на нижней стене
        }

        if (cnt == 0) return 0;

        Vector2 n = Vector2.getInstance();
        Vector2 pv = Vector2.getInstance();
        Vector2 d = Vector2.getInstance();
        for (Vector2 vertex : body.getVertices()) {
            // можно оптимизировать
            n.setFrom(0, 0);
            final float x = vertex.getX(); final float y = vertex.getY();
            if (x > right) n.addToX(1); // на правой стене
            if (x < left) n.addToX(-1); // на левой стене
            if (y > top) n.addToY(1); // на верхней стене
            if (y < bottom) n.addToY( - 1);// на нижней стене

            // Opposite walls cancel each other, so a zero normal gives this vertex no push.
            if (n.equals(Vector2.zero)) continue; // значит точка не лежит на стенах

            n.normalize();

            d.setFrom(vertex); d.subtract(body.getPosition()); // вектор из геометрического центра к точке
            pv.setFrom(d); pv.cross((float) Math.toRadians(body.getAngularVelocity())); // касательная скорость
            pv.add(body.getVelocity()); pv.multiply(-1); // общая скорость точки

            final float vn = pv.getScalar(n);
            // Only vertices with vn <= 0 get an impulse.
            if (vn > 0) continue;
            // FIXME some how vertex have the same vn, how to resolve this ??
            final float nn = d.getCross(n);
            final float denom = body.getInvMass() + nn * nn * body.getInvI();
            final float e = desc.restitution;
            float jn = - (1f + e) * vn;
            jn = jn / denom;

            // Dividing by cnt spreads the impulse over the touching vertices, e.g. jn = 6 with cnt
            // = 3 gives magnitude 2 per vertex along -n.
            final Vector2 impulse = n.getMultiply(-jn/cnt);
            body.apply(impulse, d);
            Vector2.release(impulse);
        }
        Vector2.release(n);
        Vector2.release(pv);
        Vector2.release(d);
        return collideMask;
    }
}
