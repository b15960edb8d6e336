/*
 * Checks saving and loading rows as a binary file, as an encrypted file and as CSV. Filled makes
 * the object that saves, and Holding makes the one that loads: it already has a row and its cursor
 * on row 2, so each test can see that the load replaces the rows and puts the cursor back on row
 * 1. A load from a missing file or from a file without the expected form is expected to change
 * nothing or to load nothing.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FilesTest extends MagicDequeHost
{
	/**
	 * JUnit gives each test a fresh folder and deletes it afterwards.
	 */
	@TempDir
	File folder;

	/**
	 * These are Filled's three rows; the third stays empty and must come back as an empty row.
	 */
	static final String Saved = "[5,3,\"hi\"] [9,\"zz\"] []";

	static CRunMagicDeque Filled(String key)
	{
		CRunMagicDeque d = Create("Saved", 1, 3, false, false, true, true, key);
		Push(d, 1, 5, 3, "hi");
		Push(d, 2, 9, "zz");
		return d;
	}

	/** An object that already holds a row and has its cursor on it. */
	static CRunMagicDeque Holding(String key)
	{
		// Two rows with cells only in row 2, so a load that kept old rows, or kept the cursor on
		// row 2, would show in the asserts.
		CRunMagicDeque d = Create("Loaded", 1, 2, false, false, true, true, key);
		Push(d, 2, 1, 2, 3, 4);
		Act(d, MagicDequeActs.AID_SelectY, 2);
		return d;
	}

	@Test
	void BinaryFileIsSavedAndLoaded()
	{
		String path = new File(folder, "rows.bin").getPath();
		Act(Filled(""), MagicDequeActs.AID_SaveFile, path);
		CRunMagicDeque d = Holding("");
		Act(d, MagicDequeActs.AID_LoadFile, path);
		assertEquals(Saved, Rows(d));
		assertEquals(1, Val(d, MagicDequeExpr.EID_GetYPos));
	}

	@Test
	void EncryptedFileIsSavedAndLoadedWithEitherKey() throws Exception
	{
		String path = new File(folder, "rows.enc").getPath();
		Act(Filled("secret"), MagicDequeActs.AID_SaveFileEnc, path);
		// The text of a saved cell must not appear as is in the file's bytes.
		assertFalse(new String(Files.readAllBytes(new File(path).toPath())).contains("zz"));
		CRunMagicDeque fromBlock = Holding("secret");
		Act(fromBlock, MagicDequeActs.AID_LoadFileEnc, path);
		assertEquals(Saved, Rows(fromBlock));
		assertEquals(1, Val(fromBlock, MagicDequeExpr.EID_GetYPos));
		// The wrong key in the block is overridden by SetFileEnc. The next object keeps the wrong
		// key and must not read the saved rows back.
		CRunMagicDeque fromAction = Holding("wrong");
		Act(fromAction, MagicDequeActs.AID_SetFileEnc, "secret");
		Act(fromAction, MagicDequeActs.AID_LoadFileEnc, path);
		assertEquals(Saved, Rows(fromAction));
		CRunMagicDeque wrongKey = Holding("wrong");
		Act(wrongKey, MagicDequeActs.AID_LoadFileEnc, path);
		assertNotEquals(Saved, Rows(wrongKey));
	}

	@Test
	void EncryptedFileWithoutTheHeaderLoadsNothing() throws Exception
	{
		File file = new File(folder, "plain.enc");
		// The bytes are written directly, not by SaveFileEnc, and the load is expected to leave
		// the object with no rows.
		Files.write(file.toPath(), new byte[]{0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 7, 'v'});
		CRunMagicDeque d = Create(1, 0);
		Act(d, MagicDequeActs.AID_LoadFileEnc, file.getPath());
		assertEquals("", Rows(d));
	}

	@Test
	void CsvIsSavedAndLoaded() throws Exception
	{
		File file = new File(folder, "rows.csv");
		CRunMagicDeque saved = Create(1, 2);
		Push(saved, 1, 5, "hi");
		Push(saved, 2, "a b", -3);
		Act(saved, MagicDequeActs.AID_SaveCSV, file.getPath());
		// Numbers are written bare and texts in double quotes, with cells split by commas and rows
		// by newlines and no newline after the last row.
		assertEquals("5,\"hi\"\n\"a b\",-3", Files.readString(file.toPath()));
		CRunMagicDeque d = Holding("");
		Act(d, MagicDequeActs.AID_LoadCSV, file.getPath());
		assertEquals("[5,\"hi\"] [\"a b\",-3]", Rows(d));
		assertEquals(1, Val(d, MagicDequeExpr.EID_GetYPos));
	}

	@Test
	void CsvWithAnEmptyLineGivesAnEmptyRow() throws Exception
	{
		File file = new File(folder, "lines.csv");
		// The blank middle line gives the empty second row, and the final newline adds no fourth
		// row.
		Files.writeString(file.toPath(), "\"x\",4\n\n7\n");
		CRunMagicDeque d = Create(1, 0);
		Act(d, MagicDequeActs.AID_LoadCSV, file.getPath());
		assertEquals("[\"x\",4] [] [7]", Rows(d));
	}

	@Test
	void MissingFileLeavesTheRowsAsTheyWere()
	{
		String path = new File(folder, "missing").getPath();
		CRunMagicDeque d = Holding("");
		// Each of the three loads fails on the same missing path, and both the rows and cursor row
		// 2 must survive.
		Act(d, MagicDequeActs.AID_LoadFile, path);
		Act(d, MagicDequeActs.AID_LoadFileEnc, path);
		Act(d, MagicDequeActs.AID_LoadCSV, path);
		assertEquals("[] [1,2,3,4]", Rows(d));
		assertEquals(2, Val(d, MagicDequeExpr.EID_GetYPos));
	}

	@Test
	void TextsWithACommaOrBeyondAsciiComeBackWhole()
	{
		String comma = new File(folder, "comma.csv").getPath();
		CRunMagicDeque saved = Create(1, 1);
		// The comma inside the quoted text must not split it into two cells on loading.
		Push(saved, 1, "Hello, world", 5);
		Act(saved, MagicDequeActs.AID_SaveCSV, comma);
		CRunMagicDeque d = Create(1, 0);
		Act(d, MagicDequeActs.AID_LoadCSV, comma);
		assertEquals("[\"Hello, world\",5]", Rows(d));

		// This appends to row 1, so the binary and encrypted files carry four cells, including one
		// beyond ASCII.
		Push(saved, 1, "caf\u00e9", 6);
		Act(saved, MagicDequeActs.AID_SaveFile, new File(folder, "text.bin").getPath());
		Act(d, MagicDequeActs.AID_LoadFile, new File(folder, "text.bin").getPath());
		assertEquals("[\"Hello, world\",5,\"caf\u00e9\",6]", Rows(d));
		Act(saved, MagicDequeActs.AID_SaveFileEnc, new File(folder, "text.enc").getPath());
		CRunMagicDeque e = Create(1, 0);
		Act(e, MagicDequeActs.AID_LoadFileEnc, new File(folder, "text.enc").getPath());
		assertEquals("[\"Hello, world\",5,\"caf\u00e9\",6]", Rows(e));
	}
}
