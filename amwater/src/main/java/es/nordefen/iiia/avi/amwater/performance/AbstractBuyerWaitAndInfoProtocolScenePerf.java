/*
 * Decodes the inform messages a buyer receives in the WaitAndInfo scene. These cover auction
 * opening and closing announcements with a scene name and a timestamp, the list of registered
 * rights, single new registrations, round results, start and close. received validates the
 * particle and content, unpacks the arguments and calls one abstract handler for each function
 * name. Any other particle, content or name throws IllegalArgumentException.
 */
package es.nordefen.iiia.avi.amwater.performance;

import es.nordefen.iiia.eide.ameli.content.AgentAttribute;
import es.nordefen.iiia.eide.ameli.content.SceneMessage;
import es.nordefen.iiia.eide.common.model.DataTypeInstance;
import es.nordefen.iiia.eide.common.model.FunctionInstance;

import java.util.List;

/**
 * Each Buyer Scene must have a Performer associated with it.
 */
public abstract class AbstractBuyerWaitAndInfoProtocolScenePerf extends AbstractWaitingProtocolScenePerf {

    /////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////

    /**
     * Dispatches a received scene message to the matching handler.
     * 
     * @param message the received message.
     */
    @Override
    public void received(SceneMessage message) {
        // A null message is rejected up front.
        if (message == null)
            throw new IllegalArgumentException("Unexpected 'null' message");

        AgentAttribute sender = message.getSender();
        String particle = message.getParticle();
        Object content = message.getContent();

        //
        // inform
        //
        if ("inform".equals(particle)) {

            if (content instanceof FunctionInstance) {
                FunctionInstance function = (FunctionInstance) content;
                String functionName = function.getName();
                //
                // auctionOpened
                //
                if ("auctionOpened".equals(functionName)) {
                    // In this scene auctionOpened carries the auction scene name at index 0 and
                    // its starting time at index 1. This layout differs from the Waiting performer's.
                    String auctionScene = (String) function.getArgument(0);
                    // The start time must be boxed as Long, and an Integer value throws
                    // ClassCastException.
                    Long startingTime = (Long) function.getArgument(1);
                    receivedInformAuctionOpened(sender, auctionScene, startingTime);
                } 
                //
                // auctionClosed
                //
                else if ("auctionClosed".equals(functionName)) {
                    // auctionClosed uses the same layout as auctionOpened: scene name at index 0,
                    // end time at index 1.
                    String auctionScene = (String) function.getArgument(0);
                    Long endTime = (Long) function.getArgument(1);
                    receivedInformAuctionClosed(sender, auctionScene, endTime);
                } 
                //
                // registrationsInfo
                //
                else if ("registrationsInfo".equals(functionName)) {
                    // If argument 0 is any List, it is passed on unchecked. Any other value,
                    // including null, becomes null, so the handler must accept a null list.
                    Object obj = function.getArgument(0);
                    List<TWRights> list = null;
                    if (obj instanceof List<?>)
                        list = (List<TWRights>) obj;
                    else
                        list = null;
                    receivedInformRegistrationsInfo(sender, list);
                }
                //
                // close
                //
                else if ("close".equals(functionName)) {
                    receivedInformClose(sender);
                }
                //
                // newRegister
                //
                else if ("newRegister".equals(functionName)) {
                    // A single registration is normalised to TWRights, as with rights in the
                    // auction performers.
                    Object obj = function.getArgument(0);
                    TWRights rights = null;
                    if (obj instanceof TWRights)
                        rights = (TWRights) obj;
                    else
                        rights = new TWRights((DataTypeInstance) obj);
                    receivedInformNewRegister(sender, rights);
                }
                //
                // roundFinished
                //
                else if ("roundFinished".equals(functionName)) {
                    // roundFinished carries the auction scene name at index 0 and the agreements
                    // at index 1.
                    String auctionScene = (String) function.getArgument(0);
                    Object obj = function.getArgument(1);
                    List<Agreement> list = null;
                    // As with registrationsInfo, a non-list argument becomes null, and list
                    // elements are not checked to be Agreement.
                    if (obj instanceof List<?>)
                        list = (List<Agreement>) obj;
                    else
                        list = null;
                    receivedInformRoundFinished(sender, auctionScene, list);
                }
                //
                // start
                //
                else if ("start".equals(functionName)) {
                    receivedInformStart(sender);
                }
                // 
                // ERROR
                //
                else {
                    // The content was a function, but its name matched none of the seven handled
                    // names.
                    throw new IllegalArgumentException("Unexpected message content "
                        + "function '" + message + "'.");
                }
            } 
            // 
            // ERROR
            //
            else {
                throw new IllegalArgumentException("Unexpected message content "
                        + "'" + message + "'.");
            } 
        }
        // 
        // ERROR
        //
        else {
            // Particles are matched case-sensitively, and only inform passes.
            throw new IllegalArgumentException("Unexpected message particle "
                    + "'" + message + "'.");
        } 
    }

    /////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////

    public abstract void receivedInformAuctionOpened(AgentAttribute sender, String auctionScene, Long startingTime);
    
    public abstract void receivedInformAuctionClosed(AgentAttribute sender, String auctionScene, Long endTime);
    
    /**
     * The list may be null when argument 0 was not a List.
     */
    public abstract void receivedInformRegistrationsInfo(AgentAttribute sender, List<TWRights> list);
    
    public abstract void receivedInformClose(AgentAttribute sender);
    
    public abstract void receivedInformNewRegister(AgentAttribute sender, TWRights rights);

    /**
     * The list may be null when argument 1 was not a List.
     */
    public abstract void receivedInformRoundFinished(AgentAttribute sender, String auctionScene, List<Agreement> list);

    public abstract void receivedInformStart(AgentAttribute sender);
}
