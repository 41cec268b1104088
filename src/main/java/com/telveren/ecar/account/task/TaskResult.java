/*
 * Carries a task's outcome back to the UI thread: an int code, which the tasks set to 1 for
 * success or 0 for failure, and a message to toast.
 */
package com.telveren.ecar.account.task;

public final class TaskResult
{
    private int code;
    private String message;

    public final int getCode()
    {
        return code;
    }

    public final void setCode(final int code)
    {
        this.code = code;
    }

    public final void setMessage(final String message)
    {
        this.message = message;
    }

    public final String getMessage()
    {
        return message;
    }
}
