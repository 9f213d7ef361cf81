/*
 * Counts the activity's autoHideDelay down by 5 on each run and ends the whole process once the
 * value is below zero. E.g. starting at 10, the runs leave 5, 0 and -5, and the fourth run exits.
 */
package ash.bruhadevtechsoft.angularcameraliteanglecamera.demo;

import ash.bruhadevtechsoft.angularcameraliteanglecamera.MainActivity2;

import java.util.TimerTask;

public final class TimerTaskExit extends TimerTask
{
    public TimerTaskExit(MainActivity2 mainActivity)
    {
        activity = mainActivity;
    }

    public final void run()
    {
        if(activity.autoHideDelay >= 0)
        {
            activity.autoHideDelay -= 5;
            return;
        } else
        {
            System.exit(0);
            return;
        }
    }

    final MainActivity2 activity;
}
