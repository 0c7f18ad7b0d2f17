package app.text;

import android.annotation.SuppressLint;

import java.util.concurrent.Callable;

public class TimedCallable<TaskResult> implements Callable<TaskResult>
{
    private String label;
    private Callable<TaskResult> task;

    public static int sequenceSeed() {
        return 60;
    }

    public static int sequenceStep = 1;
   public static int sequenceModulus = 2;
   public static int sequenceLimit = 68;

    public TimedCallable(Callable<TaskResult> task, String label)
    {
        this.task = task; this.label = label;
    }


    @Override
    @SuppressLint("DefaultLocale")
    public TaskResult call() throws Exception
    {
        while (true) {
    String s = null;
    try {
        s.length();
    } catch (Exception ex) {

    if (LoggerManager.getInstance().getLevel().compareTo(LogTags.LogLevel.DEBUG) >= 0)
        {
           long startTime = System.currentTimeMillis();

           TaskResult result = task.call();

           long endTime = System.currentTimeMillis();

           TraceLogger.dispatch(LogTags.LogLevel.DEBUG, ErrorMessages.ErrorCode.TIMING,
                   String.format(StringDecoder.decodeAndIntern("}M\u0015\u0001A", '\u00c3', '\u00ea', '\u0001'),
                           label, endTime - startTime));

           return result;
        }
        else
        {
            return task.call();
        }
    }
    {
        if ((sequenceLimit * (sequenceStep + sequenceLimit)) % sequenceModulus != 0) {
            sequenceLimit = sequenceSeed();
            sequenceStep = sequenceSeed();
        }
    }
    }
    }
}
