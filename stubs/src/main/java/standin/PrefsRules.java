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
 * stores (see {@link Host}): the name of a dependency relationship type (the name of DependencyCriteria's
 * constant for it, without the leading e), the Drawings flag of a criteria (written by setGetDrawing, read by
 * getDrawing) and the file spaces of the database (the names of the store's Filespace objects).
 */
final class PrefsRules implements Host.Rules {

    public Object call(Call c) throws Exception {
        if (c.is("DependencyCriteria", "relationName")) {
            for (Field f : DependencyCriteria.class.getFields())
                if (Modifier.isStatic(f.getModifiers()) && f.getType() == int.class && f.getName().startsWith("e")
                    && f.getInt(null) == c.i(0))
                    return f.getName().substring(1);
            return String.valueOf(c.i(0));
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
