package c.n.b.c;
import app.api.contract.BasicEvent;
import com.renlenix.utils.TaskProgressData;
import com.renlenix.api.core.EventTypes;

/** Progress of an upload or download task. */
public class TaskProgressEvent extends BasicEvent {
    private final TaskProgressData taskProgress;

    public TaskProgressEvent(TaskProgressData taskProgress) {
        super(EventTypes.TYPE_9);
        this.taskProgress = taskProgress;
    }

    public TaskProgressData getTaskProgress() {
        return taskProgress;
    }

    @Override
    public String getTypeName() {
        return "TASK_PROGRESS";
    }
}
