/*
 * Tests whether a point lies inside a quadrilateral given by four corners by measuring the point's
 * distances to the edges. isPointInRect takes the width and height from the corners and compares
 * them with the sums of the point's distances to opposite edge pairs. Those edge distances come
 * from distanceToSegment, which builds its side lengths with distance.
 */
package com.jd.lib.mediamaker.paste.callback;

import android.graphics.Point;

import com.jd.lib.mediamaker.util.LogUtil;

public class GeometryUtils {

    public static boolean isPointInRect(Point point, Point mLT,
                                        Point mRT, Point mRB, Point mLB) {
        // A null point or any null corner gives false before anything is logged.
        if (point == null) {
            return false;
        }
        boolean isIn = false;
        if (mLT == null || mRT == null || mRB == null || mLB == null) {
            return false;
        }

        if (LogUtil.debug) {
            LogUtil.logInfo("PointInRect:", " point:" + point.toString() + " mLT:" + mLT.toString() + " mRT:" + mRT.toString()
                    + " mRB:" + mRB.toString() + " mLB:" + mLB.toString());
        }

        Point pointLT = new Point(mLT.x, mLT.y);
        Point pointRT = new Point(mRT.x, mRT.y);
        Point pointRB = new Point(mRB.x, mRB.y);
        Point pointLB = new Point(mLB.x, mLB.y);


        //矩形的宽度和高度
        int width = (int) distance(pointLT, pointRT);
        // Width is the top edge and height the left edge, each truncated to int, and the edge
        // distances below are also truncated before the comparison.
        int height = (int) distance(pointLT, pointLB);

        int distanceTop = (int) distanceToSegment(point, pointLT, pointRT);
        int distanceBottom = (int) distanceToSegment(point, pointRB, pointLB);
        int distanceRight = (int) distanceToSegment(point, pointRT, pointRB);
        int distanceLeft = (int) distanceToSegment(point, pointLT, pointLB);

        // For corners (0,0), (10,0), (10,20), (0,20) and point (5,5): top 5 plus bottom 15 is 20,
        // which is not above the height 20, and right 5 plus left 5 is 10, which is not above the
        // width 10, so the point is in.
        int d_width = distanceTop + distanceBottom;
        int d_height = distanceRight + distanceLeft;

        // 点在矩形内时，到上下两边的距离之和不超过高，到左右两边的距离之和不超过宽
        if (d_width <= height && d_height <= width) {
            isIn = true;
        }

        if (LogUtil.debug) {
            LogUtil.logInfo("PointInRect:", " isIn:" + isIn
                    + "_w:" + width + " d_h:" + d_height + "___height:" + height
                    + " distanceTop:" + distanceTop + " distanceBottom:" + distanceBottom
                    + " distanceRight:" + distanceRight + " distanceLeft:" + distanceLeft);
        }

        return isIn;
    }

    // 点到线段的距离，垂足在线段内时用三角形面积求高
    public static double distanceToSegment(Point point, Point point1, Point point2) {
        double distance = 0;
        double a = distance(point1, point2);
        double b = distance(point1, point);
        double c = distance(point2, point);

        // Side a is the segment, and b and c run from each end to the point. A point sitting on an
        // endpoint gives 0, and a segment shorter than the tolerance is treated as the single
        // point point1.
        if (c <= 0.000001 || b <= 0.000001) {
            distance = 0.0;
        } else if (a <= 0.000001) {
            distance = b;
        } else if (c * c >= a * a + b * b) {
            // Here c² ≥ a² + b², so the angle at point1 is 90 degrees or more and the foot falls
            // outside the segment, leaving point1 as the nearest spot; the next branch is the same
            // case at point2.
            distance = b;
        } else if (b * b >= a * a + c * c) {
            distance = c;
        } else {
            // Heron's formula gives the triangle area s, and the height on base a is 2s/a; for
            // example, point (5,5) over (0,0)-(10,0) gives area 25 and distance 5.
            double p = (a + b + c) / 2;
            double s = Math.sqrt(p * (p - a) * (p - b) * (p - c));
            distance = 2 * s / a;
        }
        return distance;
    }

    public static double distance(Point point1, Point point2) {
        int a = point1.x - point2.x;
        int b = point1.y - point2.y;
        return Math.sqrt(a * a + b * b);
    }
}
