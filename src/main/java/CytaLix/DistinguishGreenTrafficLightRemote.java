/*
 * Remote view of the traffic-light component: drawRect and distinguishGreenTrafficLight take an
 * output count plus inputs and return outputs, and dispose releases the component.
 */
package CytaLix;

import com.mathworks.toolbox.javabuilder.pooling.Poolable;

import java.rmi.RemoteException;

public interface DistinguishGreenTrafficLightRemote extends Poolable {
    Object[] drawRect(int nargout, Object... rhs) throws RemoteException;
    Object[] distinguishGreenTrafficLight(int nargout, Object... rhs) throws RemoteException;
    void dispose() throws RemoteException;
}
