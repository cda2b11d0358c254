/*
 * Single-method callback through which an AppSettings object is delivered to whoever implements
 * it.
 */
package mellanor;

//Callback that receives a settings object
public interface Receiver {

    void receive(AppSettings settings);

}
