package cn.priroto.flowable.modeler.domain;

import org.flowable.ui.common.model.RemoteUser;

/**
 * The Flowable user object of a platform user, held inside the FlowableAppUser of the session
 * model (cached in Redis with JDK serialization, so it stays Serializable through
 * org.flowable.idm.api.User). RemoteUser already carries id, names and privileges; its
 * setPassword keeps nothing, so no password hash reaches the cached session.
 */
public class FlowRemoteUser extends RemoteUser {

    private static final long serialVersionUID = 1L;
}
