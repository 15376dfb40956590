/*
 * Remote view of the traffic-light component: drawRect and distinguishRedTrafficLight take an
 * output count plus inputs and return outputs, and dispose releases the component.
 */
package CytaLix;

import com.mathworks.toolbox.javabuilder.pooling.Poolable;

import java.rmi.RemoteException;

public interface DistinguishRedTrafficLightRemote extends Poolable {
    Object[] drawRect(int nargout, Object... rhs) throws RemoteException;
    Object[] distinguishRedTrafficLight(int nargout, Object... rhs) throws RemoteException;
    void dispose() throws RemoteException;
}
