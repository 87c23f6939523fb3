/*
 * Supplies one fixed string through an instance method that keeps no state.
 */
package jalveza;

public class HelloWorld {
	
   public String sayHello() {
	   return "What the hell";
   } 
}
