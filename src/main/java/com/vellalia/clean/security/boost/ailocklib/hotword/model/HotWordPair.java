/*
 * Holds up to three HotWord slots (left, center and right) with plain accessors;
 * HotWordPairAdapter builds one per row and sets only left and right, so center stays null there.
 */
package com.vellalia.clean.security.boost.ailocklib.hotword.model;

/**
 * 封装左右两个HotWord
 */
public class HotWordPair
{
    private HotWord left;
    private HotWord center;
    private HotWord right;

    public HotWord getLeft()
    {
        return left;
    }

    public void setLeft( HotWord left )
    {
        this.left = left;
    }

    public HotWord getCenter()
    {
        return center;
    }

    public void setCenter( HotWord center )
    {
        this.center = center;
    }

    public HotWord getRight()
    {
        return right;
    }

    public void setRight( HotWord right )
    {
        this.right = right;
    }
}
