/*
 * Holds one dot of the pattern grid: its x and y position and a display state that starts as
 * normal, plus its straight-line distance to another dot.
 */
package com.vellalia.clean.security.boost.safelock.view;

/**
 * Pattern Lock用到的点的数据结构
 *
 */
public class PatternPoint {

    // 表示点可能处于的集中状态: 正常状态，被选中状态，错误状态
    public static int TYPE_NORMAL = 0;
    public static int TYPE_SELECTED = 1;
    public static int TYPE_ERROR = 2;


    int type;   // 点的状态

    float x;    // 点的x坐标
    float y;    // 点的y坐标


    public PatternPoint(float x, float y) {

        this.type = TYPE_NORMAL;

        this.x = x;
        this.y = y;
    }


    /**
     * 计算点与点之间的距离
     */
    public float distanceTo(PatternPoint point) {

        // Plain Euclidean distance, e.g. (0,0) to (3,4) gives 5.
        float dis = (float) Math.sqrt((x - point.x) * (x - point.x) + (y - point.y) * (y - point.y));

        return dis;
    }

}
