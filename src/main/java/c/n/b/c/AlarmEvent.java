package c.n.b.c;
import app.api.contract.BasicEvent;
import com.renlenix.service.AlarmScheduler;
import com.renlenix.api.core.EventTypes;

/** An alarm of the service fired (RenleNixService start command); the state machine acts on it. */
public class AlarmEvent extends BasicEvent {
    private final AlarmScheduler.AlarmType alarm;

    public AlarmEvent(AlarmScheduler.AlarmType alarm) {
        super(EventTypes.TYPE_8);
        this.alarm = alarm;
    }

    public AlarmScheduler.AlarmType getAlarm() {
        return alarm;
    }

    @Override
    public String getTypeName() {
        return "ALARM";
    }
}
