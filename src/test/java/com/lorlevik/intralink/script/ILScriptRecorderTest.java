/*
 * Records calls through an ILScriptRecorder and reads the Java source it writes once recording
 * stops, named after the given file name plus .java. The first test records 304 steps to show that
 * they are split into private methods of 300 steps each, run0 and run1, called in order from run,
 * that string arguments are escaped, and that a step whose verb or arguments do not match a known
 * call is still written but preceded by an error comment. The second test checks the literal
 * suffixes for float and long arguments.
 */
package com.lorlevik.intralink.script;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorlevik.intralink.client.script.ILIntralinkScript;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ILScriptRecorderTest {

    @TempDir
    Path dir;

    @Test
    void theRecordingIsAScriptClassOfBlocksOf300StepsWithInvalidStepsMarked() throws Exception {
        ILScriptRecorder recorder = new ILScriptRecorder(new ILIntralinkScript());
        recorder.setFileName(dir.resolve("Steps").toString());
        recorder.setRecording(true);
        // Step 1; its null arguments are written as null literals.
        recorder.record("openWindow", new Object[] { "Commonspace", null, null });
        for (int i = 0; i < 300; i++)
            recorder.record("select", new Object[] { "tbl", "a\"b\\c" });
        recorder.record("select", new Object[] { "tbl", Integer.valueOf(3) });
        // A Boolean argument for select is written but flagged invalid, unlike the Integer just
        // before it.
        recorder.record("select", new Object[] { "tbl", Boolean.TRUE });
        recorder.record("noSuchVerb", new Object[0]);
        // The source is read only after this, when recording has stopped.
        recorder.setRecording(false);

        String src = Files.readString(dir.resolve("Steps.java"));
        assertTrue(src.contains("public class Steps extends ILIntralinkScript { \n"
            + "  ILIntralinkScriptInterface IL = (ILIntralinkScriptInterface)getScriptInterface();\n\n"
            + "  private void run0 () throws Exception {\n"
            + "    IL.openWindow( \"Commonspace\", null, null ); // recorded step: 1\n"), src);
        assertTrue(src.contains("IL.select( \"tbl\", \"a\\\"b\\\\c\" ); // recorded step: 300\n"
            + "  } // End of run0\n  private void run1 () throws Exception {\n"
            + "    IL.select( \"tbl\", \"a\\\"b\\\\c\" ); // recorded step: 301\n"
            + "    IL.select( \"tbl\", 3 ); // recorded step: 302\n"
            + "// Error! Invalid statement:\n    IL.select( \"tbl\", true ); // recorded step: 303\n"
            + "// Error! Invalid statement:\n    IL.noSuchVerb(  ); // recorded step: 304\n"
            + "  } // End of run1\n\n  public void run () throws Exception {\n"
            + "    run0 (); // recorded\n    run1 (); // recorded\n  }"), src);
    }

    @Test
    void floatAndLongArgumentsAreRecordedAsLiteralsOfTheirType() throws Exception {
        ILScriptRecorder recorder = new ILScriptRecorder(new ILIntralinkScript());
        recorder.setFileName(dir.resolve("Values").toString());
        recorder.setRecording(true);
        recorder.record("setAttribute", new Object[] { "Weight", Float.valueOf(1.5f) });
        // 3000000000 exceeds the int range, so the recorded literal needs the L suffix to compile.
        recorder.record("setAttribute", new Object[] { Integer.valueOf(0), Integer.valueOf(1), Long.valueOf(3000000000L) });
        recorder.setRecording(false);

        String src = Files.readString(dir.resolve("Values.java"));
        assertTrue(src.contains("IL.setAttribute( \"Weight\", 1.5F ); // recorded step: 1\n"
            + "    IL.setAttribute( 0, 1, 3000000000L ); // recorded step: 2\n"), src);
    }
}
