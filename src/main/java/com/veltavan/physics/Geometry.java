/*
 * Static 2D geometry helpers for the physics code: cheap box tests and exact intersection tests
 * between circles, segments and polygons, closest-point and distance queries, point-in-polygon,
 * rotation, bounding boxes, and sampling of cubic Bézier curves into point lists. Most results are
 * written into caller-supplied PointF objects so instances can be reused, while some methods also
 * work through static scratch fields that every call shares and overwrites.
 * testBallIntersectPolygon runs the cheap box test before the exact quadratic test on each edge.
 */
package com.veltavan.physics;

import com.veltavan.engine.BodyFrame;
import com.veltavan.engine.Point;
import com.veltavan.engine.PointF;
import com.veltavan.engine.RectangleF;
import com.veltavan.serialization.ShadowPathInstruction;

import java.util.ArrayList;

/**
 * Every member is static, so the scratch fields below act as shared state across all callers.
 */
public class Geometry
{
    /**
     * Scratch values for minDistanceToPolygon; they are overwritten on each call and read by no
     * other method.
     */
    private static double dist;
    private static double minDist;
    /**
     * Holds the four control points of the cubic currently being sampled; both getBezierPoints
     * overloads refill it before sampling.
     */
    private static PointF[] pointBezier = new PointF[4];
    /**
     * Reused result list: each getBezierPoints call clears it first and then copies it into a
     * fresh array, so callers never hold the list itself.
     */
    private static ArrayList<PointF> retPoints = new ArrayList<PointF>();
    /**
     * Scratch roots for isLineCircleInIntersection. The other intersection methods take parameters
     * with the same names, which shadow these fields.
     */
    private static PointF intersection1 = new PointF();
    private static PointF intersection2 = new PointF();
    /**
     * Scratch closest point reused by minDistanceToPolygon and getClosestPointToPolygon.
     */
    private static PointF p3 = new PointF();

    /**
     * Swept box overlap: each nested test passes when either the start or the moved (start plus
     * speed) extent of the circle reaches past the nearer end of the segment on that side, i.e. a
     * box around the whole motion overlaps the segment's box. A true result only means an exact
     * test is worth doing.
     */
    public static boolean testMovingCircleLineIntersectsFast(float pointX, float pointY,
            float radius, float speedX, float speedY,
            float lineX1, float lineY1,
            float lineX2, float lineY2)
    {
        // Right edge of the swept circle against the smaller of the two line x values.
        if ((pointX + radius >= lineX1) ||
                (pointX + radius >= lineX2) ||
                (pointX + radius + speedX >= lineX1) ||
                (pointX + radius + speedX >= lineX2))
        {
            if ((pointX - radius <= lineX1) ||
                    (pointX - radius <= lineX2) ||
                    (pointX - radius + speedX <= lineX1) ||
                    (pointX - radius + speedX <= lineX2))
            {
                if ((pointY + radius >= lineY1) ||
                        (pointY + radius >= lineY2) ||
                        (pointY + radius + speedY >= lineY1) ||
                        (pointY + radius + speedY >= lineY2))
                {
                    if ((pointY - radius <= lineY1) ||
                            (pointY - radius <= lineY2) ||
                            (pointY - radius + speedY <= lineY1) ||
                            (pointY - radius + speedY <= lineY2))
                        return true;
                    else
                        return false;
                }
                else
                    return false;
            }
            else
                return false;
        }
        else
            return false;
    }

    /**
     * Same box test for a static circle. Example: circle at (0,0) radius 1 against the segment
     * (2,0)-(5,0) fails the first test because 1 is below both 2 and 5.
     */
    public static boolean testCircleLineIntersectsFast(float pointX, float pointY, float radius,
            float lineX1, float lineY1,
            float lineX2, float lineY2)
    {
        if ((pointX + radius >= lineX1) ||
                (pointX + radius >= lineX2))
        {
            if ((pointX - radius <= lineX1) ||
                    (pointX - radius <= lineX2))
            {
                if ((pointY + radius >= lineY1) ||
                        (pointY + radius >= lineY2))
                {
                    if ((pointY - radius <= lineY1) ||
                            (pointY - radius <= lineY2))
                        return true;
                    else
                        return false;
                }
                else
                    return false;
            }
            else
                return false;

        }
        else
            return false;
    }

    /**
     * Samples each closed-path segment of the frame as a cubic from p[i] through cp1[i] and
     * cp2[i+1] to p[i+1], with the last segment wrapping back to p[0]. precision is the t step and
     * must be positive or the inner loop never ends. A step of 0.25 gives t = 0, 0.25, 0.5, 0.75,
     * 1 and therefore five points per segment, with each shared end point appearing twice.
     */
    public static PointF[] getBezierPoints(BodyFrame frame, float precision) {
        retPoints.clear();
        for (int i = 0; i < frame.p.length; i++) {

        // Set called Bezier points to be used w/ CASTELJAU method
        pointBezier[0] = frame.p[i];
        pointBezier[1] = frame.cp1[i];
        // The incoming control point belongs to the next vertex, so the modulo closes the path
        // from the last vertex back to the first.
        pointBezier[2] = frame.cp2[(i + 1) % frame.p.length];
        pointBezier[3] = frame.p[(i + 1) % frame.p.length];

        // t accumulates in float, so whether t = 1 is reached depends on whether the sum lands
        // exactly on 1.
        for (float t = 0.0f; t <= 1.0f; t += precision)
        {
            double[] point = Geometry.getCasteljauPoint(pointBezier, pointBezier.length - 1, 0, t);
            PointF resPoint = new PointF((float)point[0], (float)point[1]);
            retPoints.add(resPoint);
        }
    }
    return retPoints.toArray(new PointF[retPoints.size()]);
    }

    /**
     * Builds one cubic starting at origin, with instruction.points[0] and [1] as control points
     * and [2] as the end point, so points must hold at least three entries. Sampling follows the
     * same rules as the frame overload.
     */
    public static PointF[] getBezierPoints(ShadowPathInstruction instruction, Point origin, float precision) {
        retPoints.clear();
            // Set called Bezier points to be used w/ CASTELJAU method
            pointBezier[0] = new PointF(origin.x, origin.y);
            pointBezier[1] = new PointF(instruction.points[0].x, instruction.points[0].y);
            pointBezier[2] = new PointF(instruction.points[1].x, instruction.points[1].y);
            pointBezier[3] = new PointF(instruction.points[2].x, instruction.points[2].y);

            for (float t = 0.0f; t <= 1.0f; t += precision) {
                double[] point = Geometry.getCasteljauPoint(pointBezier, pointBezier.length - 1, 0, t);
                PointF resPoint = new PointF((float) point[0], (float) point[1]);
                retPoints.add(resPoint);
            }
        return retPoints.toArray(new PointF[retPoints.size()]);
    }

    /**
     * Recursive de Casteljau evaluation: level r blends the level r-1 results for indices i and
     * i+1, so a cubic (r = 3) makes eight leaf lookups. Example at t = 0.5 on
     * (0,0),(0,1),(1,1),(1,0): (0,0.5),(0.5,1),(1,0.5), then (0.25,0.75),(0.75,0.75), then
     * (0.5,0.75).
     */
    private static double[] getCasteljauPoint(PointF[] cp, int r, int i, double t)
    {
        if (r == 0)
            return new double[] { cp[i].x, cp[i].y };

        double[] p1 = getCasteljauPoint(cp, r - 1, i, t);
        double[] p2 = getCasteljauPoint(cp, r - 1, i + 1, t);

        double x = ((1 - t) * p1[0] + p2[0] * t);
        double y = ((1 - t) * p1[1] + p2[1] * t);

        return new double[] { x, y };
    }

    /**
     * Crossing-number test: each edge whose x range straddles x and whose line passes above the
     * point (larger y) flips the result, so an odd count means inside. Polygons with fewer than
     * three vertices always report outside.
     */
    public static boolean isInPolygon(PointF[] poly, float x, float y)
    {
        boolean inside = false;

        if (poly.length < 3)
        {
            return inside;
        }

        PointF oldPoint = poly[poly.length - 1];

        for (int i = 0; i < poly.length; i++)
        {
            PointF newPoint = poly[i];
            PointF p1, p2;

            // The edge is reordered by x so the cross-product sign test below does not depend on
            // the edge's direction.
            if (newPoint.x > oldPoint.x)
            {
                p1 = oldPoint;
                p2 = newPoint;
            }
            else
            {
                p1 = newPoint;
                p2 = oldPoint;
            }

            // The first clause is true only when x lies in the half-open span between the two x
            // values, which counts a shared vertex once and skips vertical edges. The second
            // clause compares y with the edge line at x.
            if ((newPoint.x < x) == (x <= oldPoint.x) &&
                (y - p1.y) * (p2.x - p1.x) < (p2.y - p1.y) * (x - p1.x))
            {
                if (inside)
                    inside = false;
                else
                    inside = true;
            }

            oldPoint = newPoint;
        }

        return inside;
    }

    /**
     * Normalizes the vector in place. A zero-length vector produces NaN components because 0 times
     * infinity is NaN in float arithmetic.
     */
    public static void getNormalizedVector(PointF vector)
    {
        getNormalizedVector(vector.x, vector.y, vector);
    }

    /**
     * Writes the unit vector pointing from the origin point to the second point. Example: (1,1) to
     * (4,5) gives (3,4) and then (0.6,0.8).
     */
    public static void getNormalizedVector(float originX, float originY, float distanceX, float distanceY, PointF ret)
    {
        ret.x = distanceX - originX;
        ret.y = distanceY - originY;
        float rlen = 1.0f / (float) Math.sqrt(ret.x * ret.x + ret.y * ret.y);

        ret.x *= rlen;
        ret.y *= rlen;
    }

    /**
     * Divides by the length once and multiplies both components by the reciprocal. The zero-length
     * case gives NaN just as in the overload above.
     */
    public static void getNormalizedVector(float X, float Y, PointF _normVector)
    {
        float rlen = 1.0f / (float) Math.sqrt(X * X + Y * Y);
        _normVector.x = X * rlen;
        _normVector.y = Y * rlen;
    }

    /**
     * Projects the point onto the segment as u along pline1→pline2, then clamps u to [0,1].
     * Example: segment (0,0)-(10,0) with point (4,3) gives u = 40/100 = 0.4, so (4,0). Point
     * (-2,5) gives u = -0.2, which clamps to (0,0). Equal end points divide 0 by 0, so both
     * comparisons fail and NaN is written.
     */
    public static void closestPointOnLineToPoint(float pline1x, float pline1y,
            float pline2x, float pline2y, float pointx, float pointy,
            PointF _closestPointVector)
    {
        double xDeltaClosestPoint = pline2x - pline1x;
        double yDeltaClosestPoint = pline2y - pline1y;

        double uClosestPoint = ((pointx - pline1x) * xDeltaClosestPoint + (pointy - pline1y) * yDeltaClosestPoint)
            / (xDeltaClosestPoint * xDeltaClosestPoint +
            yDeltaClosestPoint * yDeltaClosestPoint);

            if (uClosestPoint < 0.0)
                _closestPointVector.set(pline1x, pline1y);
            else if (uClosestPoint > 1.0)
                _closestPointVector.set(pline2x, pline2y);
            else
            {
                _closestPointVector.x = (float)(pline1x + uClosestPoint * xDeltaClosestPoint);
                _closestPointVector.y = (float)(pline1y + uClosestPoint * yDeltaClosestPoint);
            }
    }

    /**
     * PointF form of the projection above, with the same clamping and the same behaviour when the
     * end points are equal.
     */
    public static void closestPointOnLineToPoint(PointF pline1, PointF pline2,
            PointF point, PointF _closestPointVector)
    {
        double xDeltaClosestPoint = pline2.x - pline1.x;
        double yDeltaClosestPoint = pline2.y - pline1.y;

        double uClosestPoint = ((point.x - pline1.x) * xDeltaClosestPoint + (point.y - pline1.y) * yDeltaClosestPoint)
            / (xDeltaClosestPoint * xDeltaClosestPoint +
            yDeltaClosestPoint * yDeltaClosestPoint);

            if (uClosestPoint < 0.0)
                _closestPointVector.set(pline1.x, pline1.y);
            else if (uClosestPoint > 1.0)
                _closestPointVector.set(pline2.x, pline2.y);
            else
            {
                _closestPointVector.x = (float)(pline1.x + uClosestPoint * xDeltaClosestPoint);
                _closestPointVector.y = (float)(pline1.y + uClosestPoint * yDeltaClosestPoint);
            }
    }

    /**
     * Widens the float result of the overload below to double.
     */
    public static double distance2D(PointF p1, PointF p2) {
        return distance2D(p1.x, p1.y, p2.x, p2.y);
    }

    public static float distance2D(float p1x, float p1y, float p2x, float p2y) {
        return (float) Math.sqrt(Math.pow(p2x - p1x, 2) + Math.pow(p2y - p1y, 2));
    }

    /**
     * Checks only that checkPoint lies strictly between the end points on x or on y, in either
     * direction; it does not check collinearity, so callers pass points already on the line
     * through both ends. A point equal to an end point in both coordinates fails every clause.
     */
    public static boolean isOnLineSegment(PointF endPoint1, PointF endPoint2, PointF checkPoint)
    {
        return ((endPoint1.x < checkPoint.x &&
                 checkPoint.x < endPoint2.x &&
                 endPoint1.x < endPoint2.x ||
                 endPoint1.y < checkPoint.y &&
                 checkPoint.y < endPoint2.y &&
                 endPoint1.y < endPoint2.y ||
                 endPoint1.x > checkPoint.x &&
                 checkPoint.x > endPoint2.x &&
                 endPoint1.x > endPoint2.x ||
                 endPoint1.y > checkPoint.y &&
                 checkPoint.y > endPoint2.y &&
                 endPoint1.y > endPoint2.y));
    }

    /**
     * True when the two outlines touch or cross. Example: radii 3 and 2 with centres 4 apart gives
     * true, 6 apart exceeds 5 and gives false, and 0.5 apart is below |3−2| and gives false
     * because one circle is nested in the other.
     */
    public static boolean testCircleCircleIntersections(float cx0, float cy0, float radius0,
            float cx1, float cy1, float radius1)
    {
        float ccDX = cx0 - cx1;
        float ccDY = cy0 - cy1;
        float ccDist = (float)Math.sqrt(ccDX * ccDX + ccDY * ccDY);

        if (ccDist > radius0 + radius1)
        {
            return false; // No solution. circles do not intersect.
        }
        else if (ccDist < Math.abs(radius0 - radius1))
        {
            return false; // No solution. one circle is contained in the other
        }
        else if ((ccDist == 0) && (radius0 == radius1))
        {
            return false; // No solution. Coincident circles.
        }
        else
        {
            return true;
        }
    }

    /**
     * Returns how many points were written. ccA is the distance from centre 0 along the centre
     * line to the chord midpoint, and ccH is half the chord. Example: centres (0,0) and (8,0) with
     * radius 5 each: d = 8, a = 64/16 = 4, h = 3, midpoint (4,0), so intersection1 = (4,-3),
     * intersection2 = (4,3), and the result is 2.
     */
    public static int findCircleCircleIntersections(float cx0, float cy0, float radius0, float cx1, float cy1, float radius1,
            PointF intersection1, PointF intersection2)
    {
        float ccDX = cx0 - cx1;
        float ccDY = cy0 - cy1;
        double ccDist = Math.sqrt(ccDX * ccDX + ccDY * ccDY);

        if (ccDist > radius0 + radius1)
        {
            return 0; // No solution. circles do not intersect.
        }
        else if (ccDist < Math.abs(radius0 - radius1))
        {
            return 0; // No solution. one circle is contained in the other
        }
        else if ((ccDist == 0) && (radius0 == radius1))
        {
            return 0; // No solution. Coincident circles.
        }
        else
        {
            double ccA = (radius0 * radius0 - radius1 * radius1 + ccDist * ccDist) / (2.0 * ccDist);
            double ccH = Math.sqrt(radius0 * radius0 - ccA * ccA);
            double ccCx2 = cx0 + (cx1 - cx0) * ccA / ccDist;
            double ccCy2 = cy0 + (cy1 - cy0) * ccA / ccDist;

                intersection1.x = (float)(ccCx2 + (cy1 - cy0) * ccH / ccDist);
                intersection1.y = (float)(ccCy2 - (cx1 - cx0) * ccH / ccDist);

                // Only an exact float match with the sum of the radii reports a single point;
                // intersection2 is left untouched in that case.
                if (ccDist == radius0 + radius1) // One intersection
                    return 1;
                else
                {
                    intersection2.x = (float)(ccCx2 - (cy1 - cy0) * ccH / ccDist);
                    intersection2.y = (float)(ccCy2 + (cx1 - cx0) * ccH / ccDist);

                    return 2;
                }
        }
    }

    /**
     * Solves a·t² + b·t + c = 0 for t along point1→point2 and keeps the roots that pass
     * isOnLineSegment. Example: circle (0,0) radius 5 and segment (-10,0)-(10,0): a = 400, b =
     * -400, c = 75, discriminant 40000, t = 0.75 and 0.25, giving (5,0) and (-5,0), so the result
     * is 2.
     */
    public static int FindLineCircleIntersections(float cx, float cy, float radius,
            PointF point1, PointF point2, PointF intersection1, PointF intersection2)
        {
            float dxLineCircle = point2.x - point1.x;
            float dyLineCircle = point2.y - point1.y;
            float daLineCircle = dxLineCircle * dxLineCircle + dyLineCircle * dyLineCircle;
            float dbLineCircle = 2.0f * ((point1.x - cx) * dxLineCircle + (point1.y - cy) * dyLineCircle);
            float dcLineCircle = (point1.x - cx) * (point1.x - cx) + (point1.y - cy) * (point1.y - cy) - radius * radius;
            float ddetLineCircle = dbLineCircle * dbLineCircle - 4.0f * daLineCircle * dcLineCircle;

            // A near-zero daLineCircle means the two end points coincide, so the quadratic has no
            // usable leading term and no roots are reported.
            if (daLineCircle <= 0.0000001 ||
                ddetLineCircle < 0.0f)
            {
                // No real solutions.
                return 0;
            }
            else if (ddetLineCircle == 0.0f)
            {
                float dtLineCircle = -dbLineCircle / (2.0f * daLineCircle);
                intersection1.x = point1.x + dtLineCircle * dxLineCircle;
                intersection1.y = point1.y + dtLineCircle * dyLineCircle;

                if (!Geometry.isOnLineSegment(point1, point2, intersection1))
                    return 0;
                else
                {
                    intersection2.clear();
                    return 1;
                }
            }
            else
            {
                float dtLineCircle = (float)((-dbLineCircle + Math.sqrt(ddetLineCircle)) / (2.0f * daLineCircle));
                intersection1.x = point1.x + dtLineCircle * dxLineCircle;
                intersection1.y = point1.y + dtLineCircle * dyLineCircle;

                dtLineCircle = (float)((-dbLineCircle - Math.sqrt(ddetLineCircle)) / (2.0f * daLineCircle));

                intersection2.x = point1.x + dtLineCircle * dxLineCircle;
                intersection2.y = point1.y + dtLineCircle * dyLineCircle;

                boolean dtint1In = Geometry.isOnLineSegment(point1, point2, intersection1);
                boolean dtint2In = Geometry.isOnLineSegment(point1, point2, intersection2);

                // Two roots that round to the same integer coordinates are treated as one touching
                // point, and that point is kept only if the first root lies on the segment.
                if (Math.round(intersection1.x) == Math.round(intersection2.x) &&
                    Math.round(intersection1.y) == Math.round(intersection2.y) )
                {
                    if (!dtint1In)
                        return 0;
                    else
                    {
                        intersection2.clear();
                        return 1;
                    }
                }
                else if (dtint1In && dtint2In)
                    return 2;
                else if (dtint1In && !dtint2In)
                {
                    intersection2.clear();
                    return 1;
                }
                else if (!dtint1In && dtint2In)
                {
                    // The surviving root is moved into intersection1, so whenever 1 is returned
                    // the point is always in intersection1.
                    intersection1.set(intersection2.x, intersection2.y);
                    intersection2.clear();
                    return 1;
                }
                else
                    return 0;
            }
        }

        /**
         * Same quadratic as above, but it only reports whether any root lies strictly inside the
         * segment, writing the roots into the static scratch fields. A segment lying wholly inside
         * the circle has both roots beyond its ends and gives false.
         */
        public static boolean isLineCircleInIntersection(float cx, float cy, float radius,
            PointF point1, PointF point2)
        {
            float dxLineCircle = point2.x - point1.x;
            float dyLineCircle = point2.y - point1.y;
            float daLineCircle = dxLineCircle * dxLineCircle + dyLineCircle * dyLineCircle;
            float dbLineCircle = 2.0f * ((point1.x - cx) * dxLineCircle + (point1.y - cy) * dyLineCircle);
            float dcLineCircle = (point1.x - cx) * (point1.x - cx) + (point1.y - cy) * (point1.y - cy) - radius * radius;
            float ddetLineCircle = dbLineCircle * dbLineCircle - 4.0f * daLineCircle * dcLineCircle;

            if (daLineCircle <= 0.0000001 ||
                ddetLineCircle < 0.0f)
            {
                // No real solutions.
                return false;
            }
            else if (ddetLineCircle == 0.0f)
            {
                float dtLineCircle = -dbLineCircle / (2.0f * daLineCircle);
                intersection1.x = point1.x + dtLineCircle * dxLineCircle;
                intersection1.y = point1.y + dtLineCircle * dyLineCircle;

                return Geometry.isOnLineSegment(point1, point2, intersection1);
            }
            else
            {
                float dtLineCircle = (float)((-dbLineCircle + Math.sqrt(ddetLineCircle)) / (2.0f * daLineCircle));
                intersection1.x = point1.x + dtLineCircle * dxLineCircle;
                intersection1.y = point1.y + dtLineCircle * dyLineCircle;

                dtLineCircle = (float)((-dbLineCircle - Math.sqrt(ddetLineCircle)) / (2.0f * daLineCircle));

                intersection2.x = point1.x + dtLineCircle * dxLineCircle;
                intersection2.y = point1.y + dtLineCircle * dyLineCircle;

                boolean dtint1In = Geometry.isOnLineSegment(point1, point2, intersection1);
                boolean dtint2In = Geometry.isOnLineSegment(point1, point2, intersection2);

                if (Math.round(intersection1.x) == Math.round(intersection2.x) &&
                    Math.round(intersection1.y) == Math.round(intersection2.y) )
                {
                    return dtint1In;
                }
                else if (dtint1In && dtint2In)
                    return true;
                else if (dtint1In && !dtint2In)
                    return true;
                else if (!dtint1In && dtint2In)
                    return true;
                else
                    return false;
            }
        }

    /**
     * Returns x/y as the minimum corner and width/height as the extents. Example: (1,5),(4,2)
     * gives (1,2,3,3). An empty array leaves the seeds in place, so width and height become -MAX −
     * MAX, which is negative infinity.
     */
    public static RectangleF GetPolygonBoundingBox(PointF[] polygon) {
        float left = Float.MAX_VALUE;
        float top = Float.MAX_VALUE;
        float right = -Float.MAX_VALUE;
        float bottom = -Float.MAX_VALUE;

        for (PointF p : polygon) {
            if (p.x < left) left = p.x;
            if (p.x > right) right = p.x;
            if (p.y < top) top = p.y;
            if (p.y > bottom) bottom = p.y;
        }

        return new RectangleF(left, top, right - left, bottom - top);
    }

    /**
     * Rotates about centerPoint, turning from +x toward +y for a positive angle. Example: (1,0)
     * about the origin by 90° gives about (0,1). When the two points are equal, _rotatePoint is
     * not written at all, so it keeps its previous contents.
     */
    public static void rotatePoint(PointF centerPoint, PointF pointToRotate, double rotationAngleDegrees, PointF _rotatePoint)
        {
            if (!centerPoint.isEqual(pointToRotate)) {
                double rotationAngleRadians = Math.PI * rotationAngleDegrees / 180.0;
                _rotatePoint.x = (float) (centerPoint.x +
                    (Math.cos(rotationAngleRadians) * (pointToRotate.x - centerPoint.x) -
                    Math.sin(rotationAngleRadians) * (pointToRotate.y - centerPoint.y)));

                _rotatePoint.y = (float) (centerPoint.y +
                    (Math.sin(rotationAngleRadians) * (pointToRotate.x - centerPoint.x) +
                    Math.cos(rotationAngleRadians) * (pointToRotate.y - centerPoint.y)));
            }
        }

        
        /**
         * Returns the smallest distance from p1 to any edge, including the closing edge from the
         * last vertex to the first. A vertex match, or a zero distance on an edge, returns 0 at
         * once. An empty polygon returns Double.MAX_VALUE.
         */
        public static double minDistanceToPolygon(PointF[] polygon, PointF p1) {
            minDist = Double.MAX_VALUE;

            for (int i = 0; i < polygon.length; i++) {
                PointF l1 = polygon[i % polygon.length];
                PointF l2 = polygon[(i + 1) % polygon.length];
                
                if (p1.isEqual(l1) || p1.isEqual(l2)) return 0.0;

                // A zero-length edge uses its vertex directly, because projecting onto it would
                // divide 0 by 0.
                if (l1.isEqual(l2)) p3.set(l1.x, l1.y);
                else closestPointOnLineToPoint(l1, l2, p1, p3);

                dist = Geometry.distance2D(p1, p3);
                
                if (dist < minDist) {
                    minDist = dist;
                    if (minDist == 0.0) return 0.0;
                }
            }
            
            return minDist;
        }
        
        
        /**
         * True as soon as any edge, including the closing edge, passes the box test and then the
         * exact test. Only the edges are tested, so a circle inside the polygon that reaches no
         * edge line gives false.
         */
        public static boolean testBallIntersectPolygon(float x, float y, float radius, PointF[] polygon) {              
            for (int i = 0; i < polygon.length; i++) {
                PointF l1 = polygon[i % polygon.length];
                PointF l2 = polygon[(i + 1) % polygon.length];                
               
                if (testCircleLineIntersectsFast(x, y, radius, l1.x, l1.y, l2.x, l2.y) && isLineCircleInIntersection(x, y, radius, l1, l2)) {
                    return true;
                }
            }
            
            return false;
        }
        
        /**
         * Writes into res the clamped projection onto the nearest edge, with the closing edge
         * included. res starts at (0,0) and keeps that value when the polygon is empty. The local
         * minDist shadows the static field of the same name.
         */
        public static void getClosestPointToPolygon(PointF[] polygon, PointF p1, PointF res) {
            res.set(0f, 0f);
            
            double minDist = Double.MAX_VALUE;
            double dist;

            for (int i = 0; i < polygon.length; i++) {
                PointF l1 = polygon[i % polygon.length];
                PointF l2 = polygon[(i + 1) % polygon.length];
                
                
                Geometry.closestPointOnLineToPoint(l1, l2, p1, p3);
                
                dist = Geometry.distance2D(p1, p3);
                
                if (dist < minDist) {
                    res.set(p3.x, p3.y);
                    minDist = dist;
                }
            }
        }
}
