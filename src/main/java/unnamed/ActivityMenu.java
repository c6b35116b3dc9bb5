/*
 * Holds the state of a menu panel built on OptionListPanel: static time slots and a shared token
 * list set up once at class load, plus per-instance records, views, entries, and pending and
 * history lists.
 */
package unnamed;
import java.util.Vector;

public class ActivityMenu extends OptionListPanel
{
	private static TimeSlot primaryToken, secondaryToken, tertiaryToken, auxToken, flagToken;
	private int tokenCount;
	private PagedView currentRecord;
	private long nextSendTime;
	private int activityStep;
	private boolean dirty;
	
	private BossEntryReader.BossEntry currentSet;
	private static volatile MapPanel head=null;
	private static final Vector<TimeSlot> tokens=new Vector<TimeSlot>();
	static {
		// Static initializers run in source order, so tokens already exists when this runs; moving
		// this block above that field would leave tokens null here.
		populateActivities();
	}
	
	final BossEntryReader idxWriter=new BossEntryReader();
	
	private Vector<BossEntryReader.BossEntry> slots=new Vector();
	private Vector pending=new Vector();
	private Vector history = new Vector();
	private int currentIndex;
	private PagedView selectedView;
	private PagedView[][] viewGrid;
	private RecordIterator recordIterator;
	private String[][] labels;
}
