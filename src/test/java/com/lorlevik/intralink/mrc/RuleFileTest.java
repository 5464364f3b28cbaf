/*
 * Parses -fr and -or files in this JVM: rules makes a GetCommonObjList through its private
 * no-argument constructor, points its rule-file fields at files written into a temporary folder
 * and calls the matching parse method, and the tests read the results from m_foldata and
 * m_objdata. Passing null skips that kind of rule. The database is reset and its settings put into
 * system properties once, before any test creates the object.
 */
package com.lorlevik.intralink.mrc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The -fr and -or rule files (and the wizard's imports) as GetCommonObjList parses them. */
class RuleFileTest {

	@TempDir
	Path dir;

	@BeforeAll
	static void database() throws Exception {
		// loading CLBase connects and reads the step, so the sample must be at step 1 first
		MrcDb.reset();
		MrcDb.useInProcess();
	}

	GetCommonObjList rules(String folderRules, String objectRules) throws Exception {
		// Reflection because the constructor is not accessible from here; setAccessible lifts that
		// check.
		Constructor<GetCommonObjList> c = GetCommonObjList.class.getDeclaredConstructor();
		c.setAccessible(true);
		GetCommonObjList g = c.newInstance();
		if (folderRules != null) {
			g.m_frfile = Files.writeString(dir.resolve("fr.csv"), folderRules).toString();
			g.parseFolderRules();
		}
		if (objectRules != null) {
			g.m_orfile = Files.writeString(dir.resolve("or.csv"), objectRules).toString();
			g.parseObjectRules();
		}
		return g;
	}

	@Test
	void folderRulesSkipTheHeaderAndKeepQuotedCommas() throws Exception {
		// The blank line is skipped, the quoted folder keeps its comma while doubled quotes become
		// one, spaces around " Root Folder " are trimmed, and y or Y read as true, n or an empty
		// column as false. The first expected row shows five parts only because the folder name
		// itself holds a comma.
		FolderData[] f = rules("Commonspace,\tFolder Name,\tRecursive,\tOwner\n\n"
			+ "Oslo,\"Root Folder/Nuts, \"\"Bolts\"\"\",Y,\nBergen, Root Folder ,n,y\n", null).m_foldata;
		assertEquals(2, f.length);
		assertEquals("[Oslo, Root Folder/Nuts, \"Bolts\", true, false]", row(f[0]));
		assertEquals("[Bergen, Root Folder, false, true]", row(f[1]));
	}

	String row(FolderData f) {
		return "[" + f.getDomainName() + ", " + f.getFolderPath() + ", " + f.isRecursive() + ", " + f.isOwner() + "]";
	}

	@Test
	void objectRulesTakeTheOwnerFromTheirLastOwnerColumn() throws Exception {
		// door.prt has just three columns, so its third value serves as owner; body.asm has five,
		// and its owner comes from the fourth column, not from Status.
		ObjectData[] o = rules(null, "Object Name,Folder Path in Oslo,Folder Path in Bergen,Owner Commonspace,Status\n"
			+ "door.prt,Root Folder/Body,Bergen\nbody.asm,Root Folder/Body,Root Folder/Body,both,Owner determined\n")
			.m_objdata;
		assertEquals(2, o.length);
		assertEquals("door.prt Bergen body.asm both",
			o[0].getOname() + " " + o[0].getOdomainName() + " " + o[1].getOname() + " " + o[1].getOdomainName());
	}

	@Test
	void ruleFilesWithTooManyColumnsOrNoRulesAreRejected() {
		assertEquals("line 2: A line can contain only 4 comma separated columns", assertThrows(IOException.class,
			() -> rules("Commonspace\nOslo,Root Folder,Y,Y,Y\n", null)).getMessage());
		assertEquals("No valid folder rules found",
			assertThrows(IOException.class, () -> rules("Commonspace,Folder Name\n", null)).getMessage());
		// Object rule lines allow five columns, one more than folder rules, and here the first
		// line is itself the rule with six.
		assertEquals("line 1: A line can contain only 5 comma separated columns",
			assertThrows(IOException.class, () -> rules(null, "a,b,c,d,e,f\n")).getMessage());
	}
}
