/*
 * Runs three small demonstrations in turn and prints each result. The first is a MethodProxy
 * subclass that calls Math.max(long, long) on boxed arguments. The second is a DefaultFieldModel
 * that holds one value per adaptee and falls back to a default. The third is a ClassDAG whose
 * registered classes are listed together with what get returns for each.
 */
import fr.alvitec.jmmf.adapter.DefaultFieldModel;
import fr.alvitec.jmmf.adapter.FieldModel;
import fr.alvitec.jmmf.reflect.proxy.Convertion;
import fr.alvitec.jmmf.reflect.proxy.MethodProxy;
import fr.alvitec.multimethod.util.ClassDAG;

import java.util.Iterator;

public class Example {

    /** Wraps Math.max(long, long) and calls it with arguments unboxed by Convertion. */
    static class MaxProxy extends MethodProxy {
        MaxProxy() throws NoSuchMethodException {
            init(Math.class.getMethod("max", long.class, long.class));
        }

        public Object invoke(Object obj, Object[] args) {
            return Long.valueOf(Math.max(Convertion.convertLong(args[0]), Convertion.convertLong(args[1])));
        }
    }

    public static void main(String[] args) throws Exception {
        MethodProxy max = new MaxProxy();
        // Convertion.convertLong widens the Character 'A' to 65, so the proxy returns the Long 65.
        System.out.println(max.getMethod().getName() + "(Integer 40, Character 'A') = "
                + max.invoke(null, new Object[] {Integer.valueOf(40), Character.valueOf('A')}));

        FieldModel colors = new DefaultFieldModel();
        colors.setDefaultValue("color", "black");
        colors.setValue("car", "color", "red");
        // bike was never given a color, so it reads the default black, and adaptees lists only
        // car.
        System.out.println("car: " + colors.getValue("car", "color") + ", bike: "
                + colors.getValue("bike", "color") + ", adaptees: " + colors.adaptees("color"));

        ClassDAG dag = new ClassDAG(1, 3);
        dag.add(new Class[] {Number.class}, 0);
        dag.add(new Class[] {Integer.class}, 1);
        dag.add(new Class[] {Long.class}, 2);
        for (Iterator it = dag.classes(0); it.hasNext();) {
            Class c = (Class) it.next();
            System.out.println("methods for " + c.getSimpleName() + ": " + dag.get(c, 0));
        }
    }
}
