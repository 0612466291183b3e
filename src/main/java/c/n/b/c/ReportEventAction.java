package c.n.b.c;
import app.api.contract.PhpEvent;

/** ServiceApi.reportEvent. */
public class ReportEventAction extends RequestWrapper {
    public ReportEventAction(PhpEvent event) {
        super(event);
    }

    @Override
    public String getTypeName() {
        return "REPORT_EVENT";
    }
}
