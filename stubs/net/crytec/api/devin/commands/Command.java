// Stand-in for the command library net.crytec.api.devin.commands, which no registry serves.
package net.crytec.api.devin.commands;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a method of a Commandable as the command typed as its struct or any of its aliases. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Command {

	String struct();

	String[] aliases() default {};

	String[] params() default {};

	String perms() default "";
}
