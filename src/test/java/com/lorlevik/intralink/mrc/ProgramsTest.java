/*
 * Runs each MRC program in a JVM of its own through MrcDb.run against a database reloaded before
 * every test, then checks exit codes, console output, the CSV files written into a temporary
 * folder and the rows left in the database. Several tests chain the programs in the order they
 * need: GetCommonObjList stores ownership, VerifyVersionEquality checks versions against it, and
 * MarkObject marks replicas only after that. ownership writes a folder-rule file and builds the
 * shared -fr, -no and -o arguments. lines reads an output file as a sorted set, so row order never
 * matters.
 */
package com.lorlevik.intralink.mrc;

import static com.lorlevik.intralink.mrc.MrcDb.query;
import static com.lorlevik.intralink.mrc.MrcDb.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorlevik.intralink.Fixture;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The four MRC programs, started as the README starts them, on the sample domains Oslo and Bergen (and Tromso, unmapped). */
class ProgramsTest {

	@TempDir
	Path dir;

	@BeforeEach
	void reset() throws Exception {
		// Each test starts from the sample load, so rows one program stores, such as mrcfolderrule
		// rows, do not carry over into the next test.
		MrcDb.reset();
	}

	/** Oslo owns Engine and its subfolders, Bergen owns Body (a -fr file in the template's form). */
	String[] ownership(String... more) throws Exception {
		// The tab after each comma matches the template GetAllFolders writes; Engine is recursive
		// (Y), so its subfolders go to Oslo too, while Body's Recursive column is empty.
		Path fr = Files.writeString(dir.resolve("fr.csv"), "Commonspace,\tFolder Name,\tRecursive,\tOwner\n"
			+ "Oslo,\tRoot Folder/Engine,\tY,\tY\nBergen,\tRoot Folder/Body,\t,\tY\n");
		// A mutable copy, because the extra arguments are appended next and List.of gives an
		// unmodifiable list.
		List<String> args = new java.util.ArrayList<>(List.of("-fr", fr.toString(), "-no", file("no"), "-o", file("o")));
		args.addAll(List.of(more));
		return args.toArray(new String[0]);
	}

	String file(String name) {
		return dir.resolve(name + ".csv").toString();
	}

	Set<String> lines(String name) throws Exception {
		// A TreeSet sorts and drops duplicate lines, so the comparison ignores the order in which
		// the program wrote rows.
		return new TreeSet<>(Files.readAllLines(Path.of(file(name))));
	}

	@Test
	void getAllFoldersWritesTheRuleTemplateOfOneDepth() throws Exception {
		assertEquals(0, run("GetAllFolders", "-l", "1", "-o", file("t")).code());
		// Depth 1 lists only the direct children of Root Folder for each domain; Bergen also has
		// Spares, and the Recursive and Owner columns stay empty for the user to fill in.
		assertEquals(Set.of("Commonspace,\tFolder Name,\tRecursive,\tOwner", "Oslo,\tRoot Folder/Body,\t,\t",
			"Oslo,\tRoot Folder/Engine,\t,\t", "Bergen,\tRoot Folder/Body,\t,\t", "Bergen,\tRoot Folder/Engine,\t,\t",
			"Bergen,\tRoot Folder/Spares,\t,\t"), lines("t"));
	}

	@Test
	void getCommonObjListAppliesFolderRulesThenObjectRules() throws Exception {
		// door.prt sits in Body in Oslo but in Spares in Bergen; the rule names both commonspaces
		// as owner, which the output shows as its status with an empty owner domain.
		Path or = Files.writeString(dir.resolve("or.csv"), "Object Name,Folder Path in Oslo,Folder Path in Bergen,"
			+ "Owner Commonspace\ndoor.prt,Root Folder/Body,Root Folder/Spares,both\n");
		assertEquals(0, run("GetCommonObjList", ownership("-or", or.toString())).code());
		assertEquals(Set.of("PI Name,\tOwner Domain Name,\tStatus", "body.asm,\tBergen,\tOwner determined",
			"door.prt,\t,\tOwned by both commonspaces", "engine.asm,\tOslo,\tOwner determined",
			"piston.prt,\tOslo,\tOwner determined"), lines("o"));
		// With no object left undetermined, the -no file keeps only its header.
		assertEquals(Set.of("PI Name,\tOwner Domain Name,\tStatus"), lines("no"));
	}

	@Test
	void aRecursiveFolderRuleLeavesASiblingWithTheSamePrefix() throws Exception {
		try (java.sql.Connection c = MrcDb.connect(); java.sql.Statement st = c.createStatement()) {
			// Adds a folder whose path starts with Root Folder/Body without lying under it, so the
			// check below shows the recursive rule does not match on a plain text prefix.
			st.execute("INSERT INTO pdm_folder VALUES (15, 'Root Folder/Bodywork', 1)");
		}
		// A rule file with no header line and a single recursive, owning rule for Oslo.
		Path fr = Files.writeString(dir.resolve("fr.csv"), "Oslo,Root Folder/Body,Y,Y\n");
		assertEquals(0, run("GetCommonObjList", "-fr", fr.toString(), "-no", file("no"), "-o", file("o")).code());
		assertEquals(List.of("Root Folder/Body,1", "Root Folder/Bodywork,0"), query("SELECT fullpath, isowner FROM "
			+ "mrcfolderrule WHERE domainid = 1 AND fullpath LIKE 'Root Folder/Body%' ORDER BY fullpath"));
	}

	@Test
	void verifyVersionEqualityWritesConflictsAndResolvedObjects() throws Exception {
		run("GetCommonObjList", ownership());
		// Reads the ownership the previous run stored in the database, so GetCommonObjList has to
		// run first.
		assertEquals(0, run("VerifyVersionEquality", "-res", file("r"), "-conf", file("c")).code());
		String header = "Name,\tBranch,\tRevision,\tVersion,\tDomain,\tConflict Status";
		// body.asm conflicts because its versions differ; piston.prt, owned by Oslo through the
		// recursive Engine rule, conflicts because some versions exist only in the domain that
		// does not own it.
		assertEquals(List.of(header, "body.asm,\tmain,\tA,\t0,\tBergen,\tVersion differs between the commonspaces",
			"piston.prt,\tmain,\tA,\t1,\tOslo,\tVersions held only by the commonspace that does not own the object"),
			Files.readAllLines(Path.of(file("c"))));
		assertEquals(List.of(header, "engine.asm,\tmain,\t,\t,\tOslo,\tOK"), Files.readAllLines(Path.of(file("r"))));
	}

	@Test
	void markObjectMarksTheVerifiedObjectsOnly() throws Exception {
		// Run before any verification, MarkObject must stop with exit code 1 and the error
		// message.
		Fixture.Exit early = run("MarkObject");
		assertEquals(1, early.code());
		assertTrue(early.out().contains("(Error) The versions must be verified before objects are marked"), early.out());

		run("GetCommonObjList", ownership());
		run("VerifyVersionEquality", "-conf", file("c"));
		Fixture.Exit r = run("MarkObject");
		assertEquals(0, r.code(), r.out());
		// Only engine.asm, the one resolved object, gets replica rows: versions 0 and 1 in domain
		// 2, Bergen's copies of an object Oslo owns.
		assertEquals(List.of("2,engine.asm,0", "2,engine.asm,1"),
			query("SELECT domainid, piname, version FROM pdm_piv WHERE isreplica = 1 ORDER BY version"));
		assertEquals(List.of("5"), query("SELECT state FROM mrcdomains"));
	}

	@Test
	void aFailedObjectRuleRollsBackTheRun() throws Exception {
		// door.prt is a valid rule, then bolt.prt names an object the check against both
		// commonspaces rejects.
		Path or = Files.writeString(dir.resolve("or.csv"), "door.prt,a,b,Bergen\nbolt.prt,a,b,Oslo\n");
		// -DMRC_DEBUG=true goes through the options list, which MrcDb.run places after the
		// database settings.
		Fixture.Exit r = run(List.of("-DMRC_DEBUG=true"), "GetCommonObjList", "-or", or.toString(), "-no", file("no"),
			"-o", file("o"));
		assertEquals(1, r.code());
		assertTrue(r.out().contains("Object bolt.prt is not held by both commonspaces"), r.out());
		// Neither the output file nor any mrcbranches row survives the failure, even though
		// door.prt's rule was read before it.
		assertFalse(Files.exists(Path.of(file("o"))));
		assertEquals(List.of(), query("SELECT piname FROM mrcbranches"));
	}

	@Test
	void programsRejectBadArgumentsAndSettings() throws Exception {
		// Each case is the expected message, then the program, then its arguments.
		String[][] cases = { { "Both output files must be specified", "GetCommonObjList", "-o", file("o") },
			{ "Missing argument for flag -no", "GetCommonObjList", "-o", file("o"), "-no" },
			{ "File not found", "GetCommonObjList", "-fr", file("none"), "-o", file("o"), "-no", file("no") },
			{ "The level specified by -l must be an integer", "GetAllFolders", "-l", "x" },
			{ "Usage: mr_commit_mark_replica", "MarkObject", "-x" } };
		for (String[] c : cases) {
			// copyOfRange drops the message and the program name, leaving only the arguments.
			Fixture.Exit r = run(c[1], java.util.Arrays.copyOfRange(c, 2, c.length));
			assertEquals(1, r.code(), c[0]);
			assertTrue(r.out().contains(c[0]), r.out());
		}
		// The wrong password comes after the settings' own -DPDM_PASSWD on the command line, so
		// the later value is the one the program sees.
		Fixture.Exit r = run(List.of("-DPDM_PASSWD=wrong"), "MarkObject");
		assertEquals(1, r.code(), r.out());
		assertTrue(r.out().contains("Could not connect to database"), r.out());
	}
}
