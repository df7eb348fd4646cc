/*
 * Tests whether a point lies inside a four-cornered shape, which may be rotated, by adding up the
 * point's distances to opposite edges. Each edge distance comes from a point-to-segment distance
 * that uses Heron's formula when the perpendicular lands on the segment.
 */
package com.jd.lib.mediamaker.editer.photo.decals.view;

import android.graphics.Point;

import com.jd.lib.mediamaker.util.Logger2;

/**
 * 判定点与矩形
 */
public class PointInRectHelper {
    /**
     * Returns false if any argument is null. All distances are truncated to int before they are
     * compared.
     */
    public static boolean isPointInRect(Point point, Point mLT, Point mRT, Point mRB, Point mLB) {
        if (null == point
                || null == mLT
                || null == mRT
                || null == mRB
                || null == mLB) {
            return false;
        }

        Logger2.d("PointInRect:", " point:" + point.toString()
                + " mLT:" + mLT.toString() + " mRT:" + mRT.toString()
                + " mRB:" + mRB.toString() + " mLB:" + mLB.toString());

        Point p0 = new Point(mLT.x, mLT.y);
        Point p1 = new Point(mRT.x, mRT.y);
        Point p2 = new Point(mRB.x, mRB.y);
        Point p3 = new Point(mLB.x, mLB.y);

        // Only the top and left edges are measured for side lengths, so the four corners are
        // treated as a rectangle.
        int width = (int) pointDistance(p0, p1);
        int height = (int) pointDistance(p0, p3);

        int distansTop = (int) pointToLineDistance(point, p0, p1);
        int distansBotton = (int) pointToLineDistance(point, p2, p3);
        int distansRight = (int) pointToLineDistance(point, p1, p2);
        int distansLeft = (int) pointToLineDistance(point, p0, p3);

        int d_w = distansRight + distansLeft;
        int d_h = distansBotton + distansTop;
        // Inside, the distances to opposite edges add up to the side length, and outside the sum
        // grows. For corners (0,0),(10,0),(10,10),(0,10): point (3,4) gives 4+6=10 and 3+7=10, so
        // true; point (12,4) gives right 2 plus left 12, 14 > 10, so false.
        boolean isIn = (d_h > height || d_w > width) ? false : true;
        Logger2.d("PointInRect:", " isIn:" + isIn
                + "_w:" + width + " d_h:" + d_w + "___height:" + height
                + " distansTop:" + distansTop + " distansBotton:" + distansBotton
                + " distansRight:" + distansRight + " distansLeft:" + distansLeft
        );
        return isIn;
    }

    public static double pointToLineDistance(Point point, Point lineStart, Point lineEnd) {
        double mLen = pointDistance(lineStart, lineEnd);//线段长度
        double mSe = pointDistance(lineStart, point);//起点到点的距离
        double mEs = pointDistance(lineEnd, point);//终点到点的距离
        if (mEs <= 0.000001 || mSe <= 0.000001) {//点在线的端点上
            return 0;
        }
        if (mLen <= 0.000001) {//线上两个点重合
            return mSe;
        }

        // When the angle at the start or end is right or obtuse, the perpendicular foot falls off
        // the segment, so the distance to the nearer endpoint is returned.
        if (mEs * mEs >= mLen * mLen + mSe * mSe) {//垂足落在起始点左侧
            return mSe;
        }
        if (mSe * mSe >= mLen * mLen + mEs * mEs) {//垂足落在终点右侧
            return mEs;
        }
        double mP = (mLen + mSe + mEs) / 2;//海伦公式中的P
        // Twice the Heron area divided by the base gives the height. For segment (0,0)-(10,0) and
        // point (3,4) the sides are 10, 5 and √65, the area is 20, and the result is 4.
        return Math.sqrt((mP - mLen) * mP * (mP - mSe) * (mP - mEs)) * 2 / mLen;//根据三角形面积公式推导出垂线的长度
    }

    public static double pointDistance(Point start, Point end) {
        return Math.sqrt((start.x - end.x) * (start.x - end.x) + (start.y - end.y) * (start.y - end.y));
    }

}
