package standin;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import com.lorlevik.intralink.ila.DependencyCriteria;

import standin.Host.Call;
import standin.Host.Obj;

/**
 * Stand-in for what the preference window reads from the application layer besides the two CSWSPrefs
 * stores (see {@link Host}): the dependency relationship types (DependencyCriteria's constants) and the name
 * of each (the name of its constant, without the leading e), the Drawings flag of a criteria (written by
 * setGetDrawing, read by getDrawing) and the file spaces of the database (the names of the store's Filespace
 * objects).
 */
final class PrefsRules implements Host.Rules {

    public Object call(Call c) throws Exception {
        if (c.is("DependencyCriteria", "relationName") || c.is("DependencyCriteria", "relationshipList")
            || c.is("DependencyCriteria", "csRelationshipList")) {
            List<Integer> types = new ArrayList<>();
            for (Field f : DependencyCriteria.class.getFields())
                if (Modifier.isStatic(f.getModifiers()) && f.getType() == int.class && f.getName().startsWith("e")) {
                    types.add(f.getInt(null));
                    if (c.args.length > 0 && f.getInt(null) == c.i(0))
                        return f.getName().substring(1);
                }
            return c.args.length > 0 ? String.valueOf(c.i(0)) : types;
        }
        if (c.is("DependencyCriteria", "setGetDrawing")) {
            c.o().set("drawing", c.args[1]);
            return null;
        }
        if (c.is("DBInfo", "fileSpaces")) {
            List<String> names = new ArrayList<>();
            for (Obj o : Host.list(0, Host.typeNamed("Filespace")))
                names.add(o.name());
            return names;
        }
        return Host.NOT_HANDLED;
    }
}
