/*
 * Stand-in for the signing server's SOAP endpoint, which is not available: PaperlessSoapService
 * served by Axis2's own HTTP server under the namespace the client is given, at
 * http://localhost:<port>/axis2/services/PaperlessSoapService.
 */
package standin;

import java.util.HashMap;
import java.util.Map;

import org.apache.axis2.description.AxisService;
import org.apache.axis2.description.WSDL2Constants;
import org.apache.axis2.engine.AxisConfiguration;
import org.apache.axis2.engine.AxisServer;
import org.apache.axis2.engine.MessageReceiver;
import org.apache.axis2.rpc.receivers.RPCMessageReceiver;

public class SoapStandInServer extends AxisServer {

    private SoapStandInServer() {
        super(false);
    }

    /** Starts the SOAP stand-in on the given port, under the given namespace. */
    public static AxisServer start(int port, String namespace) throws Exception {
        SoapStandInServer server = new SoapStandInServer();
        AxisConfiguration config = server.getConfigurationContext().getAxisConfiguration();
        config.getTransportIn("http").getParameter("port").setValue(String.valueOf(port));
        Map<String, MessageReceiver> receivers = new HashMap<>();
        receivers.put(WSDL2Constants.MEP_URI_IN_OUT, new RPCMessageReceiver());
        config.addService(AxisService.createService(PaperlessSoapService.class.getName(), config, receivers,
                namespace, namespace, PaperlessSoapService.class.getClassLoader()));
        server.start();
        return server;
    }
}
