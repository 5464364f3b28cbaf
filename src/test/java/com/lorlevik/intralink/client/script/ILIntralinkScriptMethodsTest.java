package com.lorlevik.intralink.client.script;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorlevik.intralink.script.ILScriptEngine;
import com.lorlevik.intralink.script.ILScriptExecutor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.Test;

class ILIntralinkScriptMethodsTest {

    @Test
    void scriptCallsReachTheManagersMethodOfTheirNameAndSignature() {
        List<String> calls = new ArrayList<>();
        ILScriptExecutor manager = (name, types, args) -> {
            StringBuilder sb = new StringBuilder(name).append('(');
            for (Class<?> t : types)
                sb.append(sb.charAt(sb.length() - 1) == '(' ? "" : ",").append(t.getSimpleName());
            calls.add(sb.append(')').append(Arrays.toString(args)).toString());
            if (name.equals("getTableCellValue"))
                ((Object[]) args[3])[0] = "cell";
            if (name.equals("getSelectedObjects"))
                ((String[][]) args[1])[0] = new String[] { "a.prt" };
            return null;
        };
        ILIntralinkScriptMethods il = (ILIntralinkScriptMethods) new ILIntralinkScript().getScriptInterface();
        il.setScriptEngine(new ILScriptEngine(new Vector<>(List.of(manager))));
        try {
            il.openWindow("Commonspace", "u", "p");
            il.setAttribute("Weight", 2.5);
            il.updateDependents("All", "Latest", 1);
            assertEquals("cell", il.getTableCellValue("tbl", 1, 2));
            assertArrayEquals(new String[] { "a.prt" }, il.getSelectedObjects("tbl"));
        } finally {
            il.setScriptEngine(null);
        }
        assertEquals("openWindowCommonspace(String,String)[u, p]", calls.get(0));
        assertEquals("setAttribute(String,Object)[Weight, 2.5]", calls.get(1));
        assertEquals("updateDependents(String,String,Integer)[All, Latest, 1]", calls.get(2));
        assertTrue(calls.get(3).startsWith("getTableCellValue(String,int,int,Object[])"), calls.get(3));
        assertTrue(calls.get(4).startsWith("getSelectedObjects(String,String[][])"), calls.get(4));
    }
}
