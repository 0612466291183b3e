package c.n.b.c;
import app.api.contract.BasicEvent;
import com.renlenix.service.AlarmScheduler;

/** An alarm of the service fired (RenleNixService start command); the state machine acts on it. */
public class AlarmEvent extends BasicEvent {
    private final AlarmScheduler.AlarmType alarm;

    public AlarmEvent(AlarmScheduler.AlarmType alarm) {
        super(352321544);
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
