// Stand-in for CC.
package dan200.computercraft.api.lua;

import java.lang.annotation.*;

/**
 * Lacks CC:Tweaked's names and unsafe options.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface LuaFunction {
	boolean mainThread() default false;
}
