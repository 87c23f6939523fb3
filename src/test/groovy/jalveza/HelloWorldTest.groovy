/*
 * Checks that a new HelloWorld's sayHello returns exactly the expected string.
 */
package jalveza

import org.hamcrest.CoreMatchers
import org.junit.Assert

class HelloWorldTest extends GroovyTestCase {

	void testSayHello() {
		Assert.assertThat(new HelloWorld().sayHello(), CoreMatchers.is("What the hell"))
	}
}
