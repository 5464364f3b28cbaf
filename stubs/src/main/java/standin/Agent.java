package standin;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.security.ProtectionDomain;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;

/**
 * Stand-in for the JNI bridge of the product's native libraries (ilajavawraps, iladistjavawraps, pvc and
 * the cipjava adapter). A Java agent: when a class of the application layer or the viewer is loaded, each
 * of its native methods gets a body that boxes the arguments, calls {@link Host#call} and unboxes the
 * result. Started with -javaagent (see the README).
 */
public final class Agent implements ClassFileTransformer, Opcodes {

    private static final String[] PACKAGES = {
        "com/lorlevik/intralink/ila/", "com/lorlevik/intralink/ilda/", "com/lorlevik/pvc/", "com/lorlevik/cipjava/"
    };
    private static final String HOST = "standin/Host";
    private static final String CALL =
        "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;[Ljava/lang/Object;)Ljava/lang/Object;";

    public static void premain(String args, Instrumentation inst) {
        inst.addTransformer(new Agent());
    }

    public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain pd, byte[] bytes) {
        if (name == null || !inScope(name))
            return null;
        try {
            ClassReader reader = new ClassReader(bytes);
            ClassWriter writer = new ClassWriter(reader, ClassWriter.COMPUTE_MAXS);
            boolean[] changed = { false };
            reader.accept(new ClassVisitor(ASM9, writer) {
                public MethodVisitor visitMethod(int acc, String m, String desc, String sig, String[] exc) {
                    if ((acc & ACC_NATIVE) == 0)
                        return super.visitMethod(acc, m, desc, sig, exc);
                    changed[0] = true;
                    writeBody(super.visitMethod(acc & ~ACC_NATIVE, m, desc, sig, exc), name, m, desc,
                              (acc & ACC_STATIC) != 0);
                    return null;
                }
            }, 0);
            return changed[0] ? writer.toByteArray() : null;
        } catch (Throwable t) {
            System.err.println("standin: cannot transform " + name + ": " + t);
            return null;
        }
    }

    private static boolean inScope(String name) {
        for (String p : PACKAGES)
            if (name.startsWith(p))
                return true;
        return false;
    }

    /** return Host.call(owner, name, desc, this-or-null, new Object[]{args...}) unboxed to the declared type */
    private static void writeBody(MethodVisitor mv, String owner, String name, String desc, boolean isStatic) {
        Type[] params = Type.getArgumentTypes(desc);
        Type ret = Type.getReturnType(desc);
        mv.visitCode();
        mv.visitLdcInsn(owner);
        mv.visitLdcInsn(name);
        mv.visitLdcInsn(desc);
        if (isStatic)
            mv.visitInsn(ACONST_NULL);
        else
            mv.visitVarInsn(ALOAD, 0);
        mv.visitLdcInsn(params.length);
        mv.visitTypeInsn(ANEWARRAY, "java/lang/Object");
        int slot = isStatic ? 0 : 1;
        for (int i = 0; i < params.length; i++) {
            Type p = params[i];
            mv.visitInsn(DUP);
            mv.visitLdcInsn(i);
            mv.visitVarInsn(p.getOpcode(ILOAD), slot);
            box(mv, p);
            mv.visitInsn(AASTORE);
            slot += p.getSize();
        }
        mv.visitMethodInsn(INVOKESTATIC, HOST, "call", CALL, false);
        switch (ret.getSort()) {
            case Type.VOID:
                mv.visitInsn(POP);
                mv.visitInsn(RETURN);
                break;
            case Type.ARRAY:
            case Type.OBJECT:
                mv.visitTypeInsn(CHECKCAST, ret.getInternalName());
                mv.visitInsn(ARETURN);
                break;
            default:
                unbox(mv, ret);
                mv.visitInsn(ret.getOpcode(IRETURN));
        }
        mv.visitMaxs(0, 0);
        mv.visitEnd();
    }

    private static void box(MethodVisitor mv, Type t) {
        String w = wrapper(t);
        if (w != null)
            mv.visitMethodInsn(INVOKESTATIC, w, "valueOf", "(" + t.getDescriptor() + ")L" + w + ";", false);
    }

    /** Host hands back a Boolean, Character or any Number for a primitive result, never null. */
    private static void unbox(MethodVisitor mv, Type t) {
        String w = t.getSort() == Type.BOOLEAN || t.getSort() == Type.CHAR ? wrapper(t) : "java/lang/Number";
        mv.visitTypeInsn(CHECKCAST, w);
        mv.visitMethodInsn(INVOKEVIRTUAL, w, t.getClassName() + "Value", "()" + t.getDescriptor(), false);
    }

    private static String wrapper(Type t) {
        switch (t.getSort()) {
            case Type.BOOLEAN: return "java/lang/Boolean";
            case Type.CHAR:    return "java/lang/Character";
            case Type.BYTE:    return "java/lang/Byte";
            case Type.SHORT:   return "java/lang/Short";
            case Type.INT:     return "java/lang/Integer";
            case Type.FLOAT:   return "java/lang/Float";
            case Type.LONG:    return "java/lang/Long";
            case Type.DOUBLE:  return "java/lang/Double";
            default:           return null;
        }
    }
}
