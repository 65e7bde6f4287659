/*
 * Declares the gRPC service "dispatcher.Dispatcher" with one bidirectional streaming method,
 * ServerList, and provides both ends of it. On the client, newStub wraps a Channel, and
 * DispatcherStub.serverList opens a call: outgoing requests go through the returned observer and
 * replies arrive on the observer passed in. On the server, a subclass of DispatcherImplBase
 * overrides serverList. bindService then pairs METHOD_SERVER_LIST with a MethodHandlers instance
 * that routes each incoming stream to that override by method id. The blocking and future stubs
 * carry only their build override and no call methods.
 */
package com.lanlalin.serverlist.dispatcher;

import io.grpc.BindableService;
import io.grpc.CallOptions;
import io.grpc.Channel;
import io.grpc.MethodDescriptor;
import io.grpc.ServerServiceDefinition;
import io.grpc.ServiceDescriptor;
import io.grpc.protobuf.lite.ProtoLiteUtils;
import io.grpc.stub.AbstractStub;
import io.grpc.stub.ClientCalls;
import io.grpc.stub.ServerCalls;
import io.grpc.stub.StreamObserver;

public class DispatcherGrpc {

    /**
     * Private, so this holder of static descriptors and factories is never instantiated.
     */
    private DispatcherGrpc() {
    }

    /**
     * Must stay equal to the service part of METHOD_SERVER_LIST's full name, which repeats this
     * literal; otherwise the descriptor from getServiceDescriptor would not match the method it
     * lists.
     */
    public static final String SERVICE_NAME = "dispatcher.Dispatcher";

    /**
     * The full name becomes "dispatcher.Dispatcher/ServerList". Requests and responses are
     * marshalled by lite protobuf marshallers built from each type's default instance.
     */
    public static final MethodDescriptor<ServerListRequest,
            ServerListResponse> METHOD_SERVER_LIST =
            MethodDescriptor.create(MethodDescriptor.MethodType.BIDI_STREAMING,
                    MethodDescriptor.generateFullMethodName(
                            "dispatcher.Dispatcher", "ServerList"),
                    ProtoLiteUtils.marshaller(
                            ServerListRequest.getDefaultInstance()),
                    ProtoLiteUtils.marshaller(
                            ServerListResponse.getDefaultInstance()));

    /**
     * Creates a new async stub for the service
     */
    public static DispatcherStub newStub(io.grpc.Channel channel) {
        // The stub starts with default CallOptions. Deadlines and similar options come from
        // AbstractStub's with-methods, which go through build.
        return new DispatcherStub(channel);
    }

    /**
     * Creates a new blocking-style stub for the service
     */
    public static DispatcherBlockingStub newBlockingStub(
            io.grpc.Channel channel) {
        return new DispatcherBlockingStub(channel);
    }

    /**
     * Creates a new future-style stub for the service
     */
    public static DispatcherFutureStub newFutureStub(
            io.grpc.Channel channel) {
        return new DispatcherFutureStub(channel);
    }

    /**
     * Server-side base: subclasses override serverList, and bindService exposes that override to a
     * gRPC server.
     */
    public static abstract class DispatcherImplBase implements BindableService {

        public StreamObserver<ServerListRequest> serverList(
                StreamObserver<ServerListResponse> responseObserver) {
            // Default handler, used when no override exists: it answers the stream with
            // UNIMPLEMENTED status.
            return ServerCalls.asyncUnimplementedStreamingCall(METHOD_SERVER_LIST, responseObserver);
        }

        @Override
        public ServerServiceDefinition bindService() {
            // Registers the single streaming method under this service's descriptor. The handler
            // keeps this instance and METHODID_SERVER_LIST, so each new stream calls back into
            // serverList.
            return ServerServiceDefinition.builder(getServiceDescriptor())
                    .addMethod(
                            METHOD_SERVER_LIST,
                            ServerCalls.asyncBidiStreamingCall(
                                    new MethodHandlers<
                                            ServerListRequest,
                                            ServerListResponse>(
                                            this, METHODID_SERVER_LIST)))
                    .build();
        }
    }

    /**
     * Async client stub; instances are made only through newStub or through build, which pairs the
     * channel with new CallOptions.
     */
    public static final class DispatcherStub extends AbstractStub<DispatcherStub> {
        private DispatcherStub(Channel channel) {
            super(channel);
        }

        private DispatcherStub(Channel channel, CallOptions callOptions) {
            super(channel, callOptions);
        }

        /**
         * Returns a new stub, so an option change never affects a stub that is already in use.
         */
        @Override
        protected DispatcherStub build(Channel channel, CallOptions callOptions) {
            return new DispatcherStub(channel, callOptions);
        }

        /**
         * Starts one ServerList stream per call. Send requests through the returned observer and
         * end the sending side with onCompleted; responses arrive on responseObserver.
         */
        public StreamObserver<ServerListRequest> serverList(
                StreamObserver<ServerListResponse> responseObserver) {
            return ClientCalls.asyncBidiStreamingCall(
                    getChannel().newCall(METHOD_SERVER_LIST, getCallOptions()), responseObserver);
        }
    }

    /**
     * Exposes no RPC methods, only the copy hook that AbstractStub requires.
     */
    public static final class DispatcherBlockingStub extends AbstractStub<DispatcherBlockingStub> {
        private DispatcherBlockingStub(Channel channel) {
            super(channel);
        }

        private DispatcherBlockingStub(Channel channel, CallOptions callOptions) {
            super(channel, callOptions);
        }

        @Override
        protected DispatcherBlockingStub build(Channel channel, CallOptions callOptions) {
            return new DispatcherBlockingStub(channel, callOptions);
        }
    }

    /**
     * Like the blocking stub, it offers only the copy hook and no way to start ServerList.
     */
    public static final class DispatcherFutureStub extends AbstractStub<DispatcherFutureStub> {
        private DispatcherFutureStub(Channel channel) {
            super(channel);
        }

        private DispatcherFutureStub(Channel channel, CallOptions callOptions) {
            super(channel, callOptions);
        }

        @Override
        protected DispatcherFutureStub build(Channel channel, CallOptions callOptions) {
            return new DispatcherFutureStub(channel, callOptions);
        }
    }

    /**
     * The only id MethodHandlers handles; any other value ends in an AssertionError.
     */
    private static final int METHODID_SERVER_LIST = 0;

    /**
     * Adapter that implements all four server handler shapes and chooses the service method by
     * methodId.
     */
    private static class MethodHandlers<Req, Resp> implements
            ServerCalls.BidiStreamingMethod<Req, Resp>,
            ServerCalls.ClientStreamingMethod<Req, Resp>,
            ServerCalls.ServerStreamingMethod<Req, Resp>,
            ServerCalls.UnaryMethod<Req, Resp> {
        private final DispatcherImplBase serviceImpl;
        private final int methodId;

        public MethodHandlers(DispatcherImplBase serviceImpl, int methodId) {
            this.serviceImpl = serviceImpl;
            this.methodId = methodId;
        }

        /**
         * Single-request entry point. This service has no unary or server-streaming method, so
         * every id falls through to the AssertionError.
         */
        @Override
        public void invoke(Req request, StreamObserver<Resp> responseObserver) {
            switch (methodId) {
                default:
                    throw new AssertionError();
            }
        }

        /**
         * Stream entry point reached through asyncBidiStreamingCall. The unchecked casts hold
         * because METHOD_SERVER_LIST fixes the request and response types for this id.
         */
        @Override
        public StreamObserver<Req> invoke(
                StreamObserver<Resp> responseObserver) {
            switch (methodId) {
                case METHODID_SERVER_LIST:
                    return (StreamObserver<Req>) serviceImpl.serverList(
                            (StreamObserver<ServerListResponse>) responseObserver);
                default:
                    throw new AssertionError();
            }
        }
    }

    public static ServiceDescriptor getServiceDescriptor() {
        // Builds a fresh descriptor on every call, listing the one method under SERVICE_NAME.
        return new ServiceDescriptor(SERVICE_NAME, METHOD_SERVER_LIST);
    }
}
