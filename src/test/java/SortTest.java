/*
 * Drives the deque's sort actions through the host's helpers and checks the printed rows after
 * each step. It covers number sorts of one row or all rows, row sorts keyed by a column counted
 * from the front or the back, and text sorts with or without case.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class SortTest extends MagicDequeHost
{
	@Test
	void NumbersSortAscendingAndDescending()
	{
		CRunMagicDeque d = Create(1, 2);
		Act(d, MagicDequeActs.AID_SortOptNum);
		Push(d, 1, 5, 3, 9);
		Push(d, 2, 2, 8, 1, 4);
		// Only row 1 is sorted, and row 2 keeps its pushed order.
		Act(d, MagicDequeActs.AID_SortXAsc, 1);
		assertEquals("[3,5,9] [2,8,1,4]", Rows(d));
		Act(d, MagicDequeActs.AID_SortXDesc, 2);
		assertEquals("[3,5,9] [8,4,2,1]", Rows(d));
		Act(d, MagicDequeActs.AID_SortXDescAll);
		assertEquals("[9,5,3] [8,4,2,1]", Rows(d));
		Act(d, MagicDequeActs.AID_SortXAscAll);
		assertEquals("[3,5,9] [1,2,4,8]", Rows(d));
	}

	@Test
	void RowsSortByAColumnAndTheRowWithoutItComesFirst()
	{
		CRunMagicDeque d = Create(0, 3);
		Push(d, 0, 3, 1);
		Push(d, 1, 1, 9);
		Push(d, 2, 2);
		// Row [2] has no column 1, so it comes first when ascending and last when descending.
		Act(d, MagicDequeActs.AID_SortYAsc, 1);
		assertEquals("[2] [3,1] [1,9]", Rows(d, 0));
		Act(d, MagicDequeActs.AID_SortYDesc, 1);
		assertEquals("[1,9] [3,1] [2]", Rows(d, 0));
		Act(d, MagicDequeActs.AID_SortYAsc, 0);
		assertEquals("[1,9] [2] [3,1]", Rows(d, 0));
		// The Back sorts count the column from the end of each row.
		Act(d, MagicDequeActs.AID_SortYAscBack, 0);
		assertEquals("[3,1] [2] [1,9]", Rows(d, 0));
		Act(d, MagicDequeActs.AID_SortYDescBack, 0);
		assertEquals("[1,9] [2] [3,1]", Rows(d, 0));
		// Column 1 from the back is 3 in [3,1] and 1 in [1,9], while [2] lacks it and goes last.
		Act(d, MagicDequeActs.AID_SortYDescBack, 1);
		assertEquals("[3,1] [1,9] [2]", Rows(d, 0));
	}

	@Test
	void TextSortComparesTheCellsText()
	{
		CRunMagicDeque d = Create(1, 1);
		Act(d, MagicDequeActs.AID_SortOptStr);
		Act(d, MagicDequeActs.AID_SortOptCI);
		Push(d, 1, "pear", "Apple", "fig", 7, 70);
		Act(d, MagicDequeActs.AID_SortXAsc, 1);
		// As text, digits come before letters and "7" before "70".
		assertEquals("[7,70,\"Apple\",\"fig\",\"pear\"]", Rows(d));
		Act(d, MagicDequeActs.AID_SortXDesc, 1);
		assertEquals("[\"pear\",\"fig\",\"Apple\",70,7]", Rows(d));
	}

	@Test
	void TextSortIsCaseSensitiveOrNot()
	{
		CRunMagicDeque d = Create(1, 1);
		Act(d, MagicDequeActs.AID_SortOptStr);
		Act(d, MagicDequeActs.AID_SortOptCS);
		Push(d, 1, "b", "a", "B");
		Act(d, MagicDequeActs.AID_SortXAsc, 1);
		// When case-sensitive, uppercase "B" sorts before the lowercase letters.
		assertEquals("[\"B\",\"a\",\"b\"]", Rows(d));
		Act(d, MagicDequeActs.AID_SortOptCI);
		Act(d, MagicDequeActs.AID_SortXAsc, 1);
		assertEquals("a", Str(d, MagicDequeExpr.EID_GetStrX, 1));
		// When case-insensitive, "b" and "B" tie, so their order isn't fixed and index 2 is
		// checked lowercased.
		assertEquals("b", Str(d, MagicDequeExpr.EID_GetStrX, 2).toLowerCase());

		CRunMagicDeque rows = Create(1, 3);
		Act(rows, MagicDequeActs.AID_SortOptStr);
		Push(rows, 1, "b");
		Push(rows, 2, "C");
		Push(rows, 3, "a");
		Act(rows, MagicDequeActs.AID_SortYAsc, 1);
		// With no case option chosen, "C" still sorts after "b".
		assertEquals("[\"a\"] [\"b\"] [\"C\"]", Rows(rows));
		Act(rows, MagicDequeActs.AID_SortOptCS);
		Act(rows, MagicDequeActs.AID_SortYDesc, 1);
		// A case-sensitive descending sort puts "C" last, below the lowercase letters.
		assertEquals("[\"b\"] [\"a\"] [\"C\"]", Rows(rows));
	}
}
