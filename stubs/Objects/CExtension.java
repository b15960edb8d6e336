// Stand-in for the game engine's runtime, which can't be had here: not the real runtime, only
// what this extension and the host's part use.
package Objects;

import Conditions.CCndExtension;
import Expressions.CValue;
import Extensions.CRunExtension;
import OI.COIList;
import RunLoop.CRun;
import Services.CFile;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;

/**
 * The header of one extension object (its ho): its name, the parameters of the expression being
 * evaluated, its files, and the frame's events that concern it.
 */
public class CExtension
{
	/** One frame event: a condition with its parameters, and the actions run when it is true. */
	public static class Event
	{
		int code;
		CCndExtension cnd;
		Runnable actions;

		public Event(int code, CCndExtension cnd, Runnable actions)
		{
			this.code = code;
			this.cnd = cnd;
			this.actions = actions;
		}
	}

	public COIList hoOiList = new COIList();
	/** The frame's events, filled by the host's part. */
	public ArrayList<Event> events = new ArrayList<Event>();
	/** The parameters of the next expression, queued by the host's part before it calls it. */
	public ArrayDeque<CValue> expParams = new ArrayDeque<CValue>();
	CRunExtension ext;
	int eventParam;

	/** Gives ext its header and run, as the runtime does when it creates the object. */
	public CExtension(String name, CRunExtension ext)
	{
		hoOiList.oilName = name;
		this.ext = ext;
		ext.ho = this;
		ext.rh = new CRun();
	}

	public CValue getExpParam()
	{
		return expParams.pollFirst();
	}

	public CFile openHFile(String name) throws IOException
	{
		return new CFile(name);
	}

	public void closeHFile(CFile file) throws IOException
	{
		file.close();
	}

	/** Runs the events whose condition is code and holds for this object; loops may nest. */
	public void generateEvent(int code, int param)
	{
		int previous = eventParam;
		eventParam = param;
		for(Event event : new ArrayList<Event>(events))
			if(event.code == code && ext.condition(code, event.cnd))
				event.actions.run();
		eventParam = previous;
	}

	public int getEventParam()
	{
		return eventParam;
	}
}
