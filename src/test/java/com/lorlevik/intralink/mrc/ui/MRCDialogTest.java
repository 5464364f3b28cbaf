/*
 * Runs the Mark Replica wizard in this JVM on a freshly loaded database and walks it as a user
 * would: it edits the folder models, exports and re-imports the rules through the file chooser,
 * sets an object owner, checks the verification tables, finishes the marking and then checks the
 * database. The wizard's pages and dialogs appear asynchronously, so click queues each button
 * press and until polls up to 300 times, 100 ms apart (about 30 seconds), for the expected state.
 * find searches the showing windows depth first for an enabled component of a type, optionally
 * matched by button text.
 */
package com.lorlevik.intralink.mrc.ui;

import static com.lorlevik.intralink.Fixture.edt;
import static com.lorlevik.intralink.mrc.MrcDb.query;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.fail;

import com.lorlevik.intralink.mrc.DB;
import com.lorlevik.intralink.mrc.MrcDb;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The Mark Replica wizard from its main: folder rules, object rules, verification, mark. */
class MRCDialogTest {

	@TempDir
	Path dir;

	@Test
	void wizardSetsOwnershipVerifiesAndMarks() throws Exception {
		MrcDb.reset();
		MrcDb.useInProcess();
		DB.rollback(); // a connection opened by an earlier test starts a fresh transaction
		MRCDialog.main(new String[0]);
		FolderDataModel oslo = FolderDataModel.getModel(1), bergen = FolderDataModel.getModel(2);
		assertEquals(List.of("Oslo,Root Folder/Body,false,false", "Oslo,Root Folder/Engine,false,false"), rows(oslo));

		// Engine and its subfolders owned by Oslo, Body by Bergen; depth 2 shows what the recursive rule did
		edt(() -> {
			// Columns 2 and 3 are Recursive and Owner, as the row format checked above shows;
			// Oslo's row 1 is Engine and Bergen's row 0 is Body.
			oslo.setValueAt(true, 1, 2);
			oslo.setValueAt(true, 1, 3);
			bergen.setValueAt(true, 0, 3);
		});
		// The first showing combo box is the depth selector; at depth 2 Oslo's model holds only
		// Engine's subfolder, already recursive and owned through the Engine rule.
		edt(() -> find(JComboBox.class, null).setSelectedItem("2"));
		assertEquals(List.of("Oslo,Root Folder/Engine/Pistons,true,true"), rows(oslo));

		// export, then import the file with the subfolder given to Bergen instead
		File rules = dir.resolve("folders.csv").toFile();
		click("Export");
		choose(rules);
		until(() -> rules.length() > 0);
		// Hands the subfolder from Oslo to Bergen by changing the Owner column in both rows; the
		// replaced text must match the exported lines exactly, or the wait after the import times
		// out.
		Files.writeString(rules.toPath(), Files.readString(rules.toPath())
			.replace("Oslo,Root Folder/Engine/Pistons,Y,Y", "Oslo,Root Folder/Engine/Pistons,Y,N")
			.replace("Bergen,Root Folder/Engine/Pistons,N,N", "Bergen,Root Folder/Engine/Pistons,N,Y"));
		click("Import");
		choose(rules);
		until(() -> Boolean.TRUE.equals(bergen.getValueAt(0, 3)));

		click("Next >>");
		ObjectDataModel objects = ObjectDataModel.getModel();
		// The object page fills after the switch, so the test waits for all four objects before
		// reading them.
		until(() -> objects.getRowCount() == 4);
		assertEquals(List.of("body.asm,Root Folder/Body,Root Folder/Body,Bergen,Owner determined",
			"door.prt,Root Folder/Body,Root Folder/Spares,none,Owner not determined",
			"engine.asm,Root Folder/Engine,Root Folder/Engine,Oslo,Owner determined",
			"piston.prt,Root Folder/Engine/Pistons,Root Folder/Engine/Pistons,Bergen,Owner determined"), rows(objects));
		// The toggle first narrows the table to the one undetermined object, then a second press
		// brings back all four.
		click("Show Conflicting Objects Only");
		until(() -> objects.getRowCount() == 1);
		click("Show Conflicting Objects Only");
		until(() -> objects.getRowCount() == 4);
		// Sets the owner column of row 1 to Bergen; after Apply the test waits for that row's
		// status to become determined.
		edt(() -> objects.setValueAt("Bergen", 1, 3));
		click("Apply");
		until(() -> "Owner determined".equals(objects.getValueAt(1, 4)));

		click("Next >>");
		until(() -> VerDataModel.getModel().getRowCount() == 1);
		assertEquals(List.of("body.asm,Root Folder/Body,main,A,0,Bergen,Version differs between the commonspaces"),
			rows(VerDataModel.getModel()));
		assertEquals(List.of("door.prt,Root Folder/Body,main,Bergen", "engine.asm,Root Folder/Engine,main,Oslo",
			"piston.prt,Root Folder/Engine/Pistons,main,Bergen"), rows(ResolvedDataModel.getModel()));

		click("Finish");
		// Finish asks for confirmation; after OK the wizard shows a Start button again, and only
		// then is the database queried.
		until(() -> find(MsgConfirm.class, null) != null);
		edt(() -> find(AbstractButton.class, "OK").doClick());
		until(() -> find(AbstractButton.class, "Start") != null);
		assertEquals(List.of("5"), query("SELECT state FROM mrcdomains"));
		// door.prt and piston.prt, owned by Bergen, are marked as replicas in domain 1, and
		// engine.asm, owned by Oslo, in domain 2.
		assertEquals(List.of("1,door.prt", "1,piston.prt", "2,engine.asm"),
			query("SELECT DISTINCT domainid, piname FROM pdm_piv WHERE isreplica = 1 ORDER BY domainid, piname"));
	}

	static List<String> rows(TableModel m) {
		List<String> rows = new ArrayList<>();
		for (int r = 0; r < m.getRowCount(); r++) {
			StringBuilder row = new StringBuilder();
			for (int c = 0; c < m.getColumnCount(); c++)
				row.append(c > 0 ? "," : "").append(m.getValueAt(r, c));
			rows.add(row.toString());
		}
		// Sorting makes the comparison independent of the model's row order.
		rows.sort(null);
		return rows;
	}

	/** Clicks later, as a user would: the click may open a modal dialog. */
	static void click(String text) throws Exception {
		until(() -> find(AbstractButton.class, text) != null);
		// invokeLater returns at once, so a modal dialog opened by the click does not block the
		// test thread, which goes on polling.
		SwingUtilities.invokeLater(() -> find(AbstractButton.class, text).doClick());
	}

	static void choose(File f) throws Exception {
		until(() -> find(JFileChooser.class, null) != null);
		edt(() -> {
			JFileChooser c = find(JFileChooser.class, null);
			c.setSelectedFile(f);
			c.approveSelection();
		});
	}

	static void until(BooleanSupplier done) throws Exception {
		// At most 300 checks 100 ms apart, about 30 seconds, before the test fails.
		for (int i = 0; i < 300; i++) {
			if (done.getAsBoolean())
				return;
			Thread.sleep(100);
		}
		fail("timed out");
	}

	/** A showing component of that type (and button text) in the showing windows, the newest window first. */
	static <T> T find(Class<T> type, String text) {
		Window[] w = Window.getWindows();
		// Windows that are not showing are skipped, so buttons of a closed dialog are not matched.
		for (int i = w.length - 1; i >= 0; i--) {
			T t = w[i].isShowing() ? find(w[i], type, text) : null;
			if (t != null)
				return t;
		}
		return null;
	}

	static <T> T find(Component c, Class<T> type, String text) {
		// Disabled components are skipped, so click waits until its button is enabled; the text
		// check casts to AbstractButton, so other types need a null text, and String.valueOf turns
		// a null button text into "null" rather than failing on trim.
		if (type.isInstance(c) && c.isShowing() && c.isEnabled()
			&& (text == null || text.equals(String.valueOf(((AbstractButton) c).getText()).trim())))
			return type.cast(c);
		if (c instanceof Container)
			for (Component k : ((Container) c).getComponents()) {
				T t = find(k, type, text);
				if (t != null)
					return t;
			}
		return null;
	}
}
