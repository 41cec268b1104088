package com.telveren.elive.ui;

/**
 * Message what codes; onTouchEvent sends the MOVE_ codes to the handler.
 */
public class HorizontalMenu$Constants
{

    /**
     * Values must stay distinct from other what codes the handler receives.
     */
    public static final int MOVE_TO_LEFT = 2305;
    public static final int MOVE_TO_MIDDLE = 2307;
    public static final int MOVE_TO_RIGHT = 2306;
    public static final int ON_CLICK_ITEM = 4097;

    public HorizontalMenu$Constants()
    {
    }
}
