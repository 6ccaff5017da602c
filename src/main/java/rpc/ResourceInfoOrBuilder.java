package rpc;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface ResourceInfoOrBuilder extends
        MessageLiteOrBuilder {
    /**
     * string resource_type = 1;
     *
     * @return The resourceType.
     */
    String getResourceType();

    /**
     * string resource_type = 1;
     *
     * @return The bytes for resourceType.
     */
    ByteString getResourceTypeBytes();

    /**
     * string resource_name = 2;
     *
     * @return The resourceName.
     */
    String getResourceName();

    /**
     * string resource_name = 2;
     *
     * @return The bytes for resourceName.
     */
    ByteString getResourceNameBytes();

    /**
     * string owner = 3;
     *
     * @return The owner.
     */
    String getOwner();

    /**
     * string owner = 3;
     *
     * @return The bytes for owner.
     */
    ByteString getOwnerBytes();

    /**
     * string description = 4;
     *
     * @return The description.
     */
    String getDescription();

    /**
     * string description = 4;
     *
     * @return The bytes for description.
     */
    ByteString getDescriptionBytes();
}
