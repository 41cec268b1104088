package com.telveren.elive.ui;

public class HorizontalMenu$MenuBean
{

    public String menuName;
    public String picPath;
    /**
     * reload uses picResId before picPath when both are set.
     */
    public Integer picResId;
    public Long menuId;

    public HorizontalMenu$MenuBean()
    {
        menuId = null;
        menuName = null;
        picResId = null;
        picPath = null;
    }
}
