/*
 * Checks the for-each actions. Each handler is registered through On with a condition id and a
 * loop name, and the actions must fire only the handlers whose direction and name both match.
 * Nested loops are expected to keep their own positions and restore the outer loop's position when
 * the inner loop ends, and handlers are expected to run in the order they were added.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import Conditions.CCndExtension;

import Objects.CExtension;

import org.junit.jupiter.api.Test;

class ForEachTest extends MagicDequeHost
{
	static void On(CRunMagicDeque thisObject, int cid, String loop, Runnable actions)
	{
		thisObject.ho.events.add(new CExtension.Event(cid, new CCndExtension(loop), actions));
	}

	@Test
	void ForEachYFiresOnForYOncePerRow()
	{
		CRunMagicDeque d = Create(1, 3);
		Push(d, 1, "a", "b");
		Push(d, 2, "c");
		StringBuilder seen = new StringBuilder();
		// The "other" loop and the OnForX handler must not fire. GetXSize reports the row being
		// visited, so row 3, which is empty, gives 0.
		On(d, MagicDequeCnds.CID_OnForY, "rows", () -> seen.append(Val(d, MagicDequeExpr.EID_GetForLoopYPos, "rows")).append(":").append(Val(d, MagicDequeExpr.EID_GetXSize)).append(" "));
		On(d, MagicDequeCnds.CID_OnForY, "other", () -> seen.append("other "));
		On(d, MagicDequeCnds.CID_OnForX, "rows", () -> seen.append("x "));
		Act(d, MagicDequeActs.AID_ForEachY, "rows");
		assertEquals("1:2 2:1 3:0 ", seen.toString());
		// Once the loop has ended, its name reads as position 0.
		assertEquals(0, Val(d, MagicDequeExpr.EID_GetForLoopYPos, "rows"));
	}

	@Test
	void ForEachXNestsInsideForEachY()
	{
		CRunMagicDeque d = Create(0, 3);
		Push(d, 0, "a", "b");
		Push(d, 1, "c");
		StringBuilder seen = new StringBuilder();
		// Each row visit starts an X loop over that row. Row 2 is empty, so it adds nothing to the
		// expected text.
		On(d, MagicDequeCnds.CID_OnForY, "rows", () -> Act(d, MagicDequeActs.AID_ForEachX, "cells", Val(d, MagicDequeExpr.EID_GetForLoopYPos, "rows")));
		On(d, MagicDequeCnds.CID_OnForX, "cells", () -> seen.append(Val(d, MagicDequeExpr.EID_GetForLoopYPos, "rows")).append(Val(d, MagicDequeExpr.EID_GetForLoopXPos, "cells")).append(Str(d, MagicDequeExpr.EID_GetString)).append(" "));
		Act(d, MagicDequeActs.AID_ForEachY, "rows");
		// With Base 0 the entries read row, cell, text: 0 0 a, 0 1 b, 1 0 c. GetString reads the
		// cell the X loop is on.
		assertEquals("00a 01b 10c ", seen.toString());
	}

	@Test
	void ALoopNestedInALoopOfTheSameDirectionGivesTheOuterLoopBack()
	{
		CRunMagicDeque d = Create(1, 3);
		Push(d, 1, "a", "b");
		StringBuilder seen = new StringBuilder();
		On(d, MagicDequeCnds.CID_OnForY, "A", () -> Act(d, MagicDequeActs.AID_ForEachY, "B"));
		On(d, MagicDequeCnds.CID_OnForY, "B", () -> seen.append(Val(d, MagicDequeExpr.EID_GetForLoopYPos, "B")));
		On(d, MagicDequeCnds.CID_OnForY, "A", () -> seen.append("a").append(Val(d, MagicDequeExpr.EID_GetForLoopYPos, "A")).append(" "));
		Act(d, MagicDequeActs.AID_ForEachY, "A");
		// For each row of A, the first handler runs B over all three rows and prints 123. The
		// later A handler then prints A's own position, so B must not leave A's position changed.
		assertEquals("123a1 123a2 123a3 ", seen.toString());

		seen.setLength(0);
		On(d, MagicDequeCnds.CID_OnForX, "A", () -> Act(d, MagicDequeActs.AID_ForEachX, "B", 1));
		On(d, MagicDequeCnds.CID_OnForX, "B", () -> seen.append(Val(d, MagicDequeExpr.EID_GetForLoopXPos, "B")));
		On(d, MagicDequeCnds.CID_OnForX, "A", () -> seen.append("a").append(Val(d, MagicDequeExpr.EID_GetForLoopXPos, "A")).append(" "));
		Act(d, MagicDequeActs.AID_ForEachX, "A", 1);
		// Row 1 has two cells, so B prints 12 inside each of A's two steps. The Y handlers stay
		// registered but do not fire for an X loop.
		assertEquals("12a1 12a2 ", seen.toString());
	}
}
