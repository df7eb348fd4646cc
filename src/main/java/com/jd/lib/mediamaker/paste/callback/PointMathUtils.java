/*
 * Static 2D math helpers for paste gestures: rotating a point about a centre, signed angles and
 * distances between points, the spacing of two touch pointers, and min, max and random helpers.
 * Angles passed in and returned are in degrees, while the trigonometry inside works in radians.
 */
package com.jd.lib.mediamaker.paste.callback;

import android.graphics.Point;
import android.graphics.PointF;
import android.view.MotionEvent;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class PointMathUtils {

    /**
     * Finds the point's polar angle quadrant by quadrant with asin, adds the angle in degrees,
     * then converts back, rounding to whole pixels. For example, centre (0,0), point (10,0) and
     * angle 90 give (0,10). If the point equals the centre, the centre object itself is returned.
     */
    public static Point rotatePoint(Point centre, Point point, float angle) {
        Point p = new Point();
        p.x = point.x - centre.x; // translate point to origin
        p.y = point.y - centre.y;

        Point temp = new Point();
        double len = Math.sqrt(p.x * p.x + p.y * p.y);
        double r;
        if (p.x == 0 && p.y == 0) {
            return centre;
        } else if (p.x >= 0 && p.y >= 0) {
            r = Math.asin(p.y / len);
        } else if (p.x < 0 && p.y >= 0) {
            r = Math.asin(Math.abs(p.x) / len) + Math.PI / 2;
        } else if (p.x < 0 && p.y < 0) {
            r = Math.asin(Math.abs(p.y) / len) + Math.PI;
        } else if (p.x >= 0 && p.y < 0) {
            r = Math.asin(p.x / len) + Math.PI * 3 / 2;
        } else {
            r = 0;
        }

        r = toRadians(toDegrees(r) + angle);//旋转角度

        temp.x = (int) Math.round(len * Math.cos(r));
        temp.y = (int) Math.round(len * Math.sin(r));
        p.x = temp.x;
        p.y = temp.y;
        p.x += centre.x; // translate point back to centre
        p.y += centre.y;
        return p;
    }

    public static double toRadians(double angdeg) {
        return angdeg * Math.PI / 180;
    }

    /**
     * 弧度→度
     */
    public static double toDegrees(double angrad) {
        return angrad * 180 / Math.PI;
    }

    public static int min(Integer... x) {
        // Arrays.asList is backed by the varargs array, so sorting reorders any array the caller
        // passes in, and empty input throws on get(0).
        List<Integer> list = Arrays.asList(x);
        Collections.sort(list);
        return (list.get(0));
    }

    public static int max(Integer... x) {
        List<Integer> list = Arrays.asList(x);
        Collections.sort(list);
        return list.get(list.size() - 1);
    }

    public static float distance(Point point1, Point point2) {
        if (point1 == null || point2 == null) {
            return 0;
        }
        float x = point2.x - point1.x;
        float y = point2.y - point1.y;
        return (float) Math.sqrt(x * x + y * y);
    }

    public static double getFingerSpacing(MotionEvent event) {
        // Uses pointer indexes 0 and 1, so the event must hold at least two pointers.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return Math.sqrt(x * x + y * y);
    }

    /**
     * 获取两点间连线相对centre点 的角度
     *
     * @param centre 中心点
     * @param point1 第一个点
     * @param point2 第二个点
     * @return 返回角度
     */
    public static float angleBetween(Point centre, Point point1, Point point2) {
        double a = distance(centre, point1);
        double b = distance(point1, point2);
        double c = distance(centre, point2);
        double angle;
        if (a == 0 || c == 0) {
            return 0;
        }
        // The law of cosines gives the unsigned angle at centre; for example, centre (0,0), point1
        // (10,0) and point2 (0,10) give cosA 0, which is 90 degrees.
        double cosA = (a * a + c * c - b * b) / (2 * a * c);
        // Clamps rounding overshoot, since acos of a value outside -1..1 is not a number.
        if (cosA >= 1)
            cosA = 1;
        if (cosA <= -1)
            cosA = -1;
        angle = Math.acos(cosA);
        float degrees = (float) toDegrees(angle);
        PointF v1 = new PointF(point1.x - centre.x, point1.y - centre.y);
        PointF v2 = new PointF(point2.x - centre.x, point2.y - centre.y);
        // The sign of the cross product of the two centre-relative vectors sets the direction; in
        // that example it is 100, so the result stays +90.
        if ((v1.x * v2.y - v1.y * v2.x) < 0) {
            degrees = -degrees;
        }
        return degrees;
    }


    /**
     * 获取min到max间的一个随机整数数字
     */
    public static int randomInt(int min, int max) {
        int s = max;
        if (s <= 0) {
            //默认0-10
            s = 10;
        }
        // The bound s - min + 1 must be positive; for example, randomInt(3, 5) draws from 3 to 5,
        // and randomInt(2, 0) draws from 2 to 10.
        return new Random().nextInt(s - min + 1) + min;
    }
}
