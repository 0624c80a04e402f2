/*
 * Static entry points for flow operations on this package's Flow, FlowCollector and related types.
 * Each method forwards its arguments unchanged to one static method on a helper class and returns
 * that method's result, adding no logic of its own. Builders and operators return a new Flow, a
 * handle or a Job straight away. Methods that take a trailing Continuation follow Kotlin's
 * suspend-function convention and return Object, either the result or a suspension marker.
 * Changing how an operation behaves therefore means changing the helper it forwards to, not this
 * class.
 */
package flow2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.ProducerScope;
import kotlinx.coroutines.channels.ReceiveChannel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FlowKt {
  /**
   * initialValue is an unannotated T, so null is passed through to FlowSharing.e as is, while
   * flow, scope and started must be non-null.
   */
  @NotNull
  public static final <T> StateFlowHandle<T>
  stateIn(@NotNull Flow<? extends T> flow, @NotNull CoroutineScope scope, @NotNull SharingStarted started, T initialValue) {
     return FlowSharing.e(flow, scope, started, initialValue);
  }
  
  @NotNull
  public static final <T, R> Flow<R> transformLatest(@NotNull Flow<? extends T> flow, @NotNull Function3<? super FlowCollector<? super R>, ? super T, ? super Continuation<? super Unit>, ? extends Object> transform) {
     return FlowTransform.b(flow, transform);
  }
  
  /**
   * Returns the helper's PopupManager view of the mutable flow rather than the mutable flow
   * itself.
   */
  @NotNull
  public static final <T> PopupManager<T> asSharedFlow(@NotNull MutableSharedFlow<T> flow) {
     return FlowSharing.a(flow);
  }
  
  @NotNull
  public static final <T> StateFlowHandle<T> asStateFlow(@NotNull MutableStateFlow<T> flow) {
     return FlowSharing.b(flow);
  }
  
  @NotNull
  public static final <T> Flow<T> buffer(@NotNull Flow<? extends T> flow, int capacity, @NotNull BufferOverflow onBufferOverflow) {
     return FlowOperators.a(flow, capacity, onBufferOverflow);
  }
  
  /**
   * Raw-typed, non-final variant that also takes mask and marker and forwards all five arguments
   * to FlowOperators.b, so callers get an unchecked Flow back.
   */
  public static Flow buffer(Flow flow, int capacity, BufferOverflow onBufferOverflow, int mask, Object marker) {
     return FlowOperators.b(flow, capacity, onBufferOverflow, mask, marker);
  }
  
  /**
   * The block here receives a ProducerScope, unlike producer below, whose block receives a
   * FlowCollector; both hand their block to FlowBuilders.
   */
  @NotNull
  public static final <T> Flow<T> flow(
     @NotNull Function2<? super ProducerScope<? super T>, ? super Continuation<? super Unit>, ? extends Object> block) {
    return FlowBuilders.a(block);
  }
  
  @NotNull
  public static final <T> Flow<T> catchFlow(@NotNull Flow<? extends T> flow, @NotNull Function3<? super FlowCollector<? super T>, ? super Throwable, ? super Continuation<? super Unit>, ? extends Object> action) {
     return FlowCatch.a(flow, action);
  }
  
  /**
   * The result is nullable, and the Continuation is typed for a Throwable, so the value this
   * resumes with is a Throwable rather than Unit.
   */
  @Nullable
  public static final <T> Object collectCatching(@NotNull Flow<? extends T> flow, @NotNull FlowCollector<? super T> collector,
     @NotNull Continuation<? super Throwable> completion) {
    return FlowCatch.b(flow, collector, completion);
  }
  
  @Nullable
  public static final Object consume(@NotNull Flow<?> flow, @NotNull Continuation<? super Unit> completion) {
     return FlowTerminal.a(flow, completion);
  }
  
  @Nullable
  public static final <T> Object collectWith(@NotNull Flow<? extends T> flow, @NotNull Function2<? super T, ? super Continuation<? super Unit>, ? extends Object> action,
     @NotNull Continuation<? super Unit> completion) {
    return FlowTerminal.b(flow, action, completion);
  }
  
  @NotNull
  public static final <T> Flow<T> conflate(@NotNull Flow<? extends T> flow) {
    return FlowOperators.c(flow);
  }
  
  @NotNull
  public static final <T> Flow<T> cancellable(@NotNull Flow<? extends T> flow) {
    return FlowCancellation.e(flow);
  }
  
  @NotNull
  public static final <T> Flow<T> filter(@NotNull Flow<? extends T> flow,
     @NotNull Function2<? super T, ? super Continuation<? super Boolean>, ? extends Object> predicate) {
    return FlowFilter.a(flow, predicate);
  }
  
  /**
   * Takes its source as a ReceiveChannel, whereas emitAllFrom below takes a Flow and forwards to a
   * different helper.
   */
  @Nullable
  public static final <T> Object emitAll(@NotNull FlowCollector<? super T> collector,
     @NotNull ReceiveChannel<? extends T> channel, @NotNull Continuation<? super Unit> completion) {
    return FlowChannels.b(collector, channel, completion);
  }
  
  @Nullable
  public static final <T> Object emitAllFrom(@NotNull FlowCollector<? super T> collector, @NotNull Flow<? extends T> flow, @NotNull Continuation<? super Unit> completion) {
    return FlowTerminal.c(collector, flow, completion);
  }
  
  @NotNull
  public static final <T> Flow<T> emptyFlow() {
    return FlowBuilders.b();
  }
  
  /**
   * The only method here that returns nothing; it passes the collector to FlowClose.a.
   */
  public static final void closeCollector(@NotNull FlowCollector<?> collector) {
     FlowClose.a(collector);
  }
  
  /**
   * Resumes with a T; firstWhere below adds a suspending Boolean predicate that is passed along
   * with the flow.
   */
  @Nullable
  public static final <T> Object first(@NotNull Flow<? extends T> flow, @NotNull Continuation<? super T> completion) {
    return FlowFirst.a(flow, completion);
  }
  
  @Nullable
  public static final <T> Object firstWhere(@NotNull Flow<? extends T> flow,
     @NotNull Function2<? super T, ? super Continuation<? super Boolean>, ? extends Object> predicate, @NotNull Continuation<? super T> completion)
     {
    return FlowFirst.b(flow, predicate, completion);
  }
  
  @NotNull
  public static final <T> Flow<T> producer(@NotNull Function2<? super FlowCollector<? super T>, ? super Continuation<? super Unit>, ? extends Object> block) {
     return FlowBuilders.c(block);
  }
  
  /**
   * The transform gets one value from each of the two flows, plus the continuation for its result.
   */
  @NotNull
  public static final <T1, T2, R> Flow<R> combine(@NotNull Flow<? extends T1> flow,
     @NotNull Flow<? extends T2> flow2, @NotNull Function3<? super T1, ? super T2, ? super Continuation<? super R>, ? extends Object> transform) {
     return FlowCombine.b(flow, flow2, transform);
  }
  
  @NotNull
  public static final <T> Flow<T> just(T value) {
     return FlowBuilders.d(value);
  }
  
  /**
   * Takes no Continuation and returns a Job at once, so it can be called from code that does not
   * suspend.
   */
  @NotNull
  public static final <T> Job launchIn(@NotNull Flow<? extends T> flow, @NotNull CoroutineScope scope) {
    return FlowTerminal.d(flow, scope);
  }
  
  @NotNull
  public static final <T, R> Flow<R> mapLatest(@NotNull Flow<? extends T> flow,
     @NotNull Function2<? super T, ? super Continuation<? super R>, ? extends Object> transform) {
    return FlowTransform.a(flow, transform);
  }
  
  @NotNull
  public static final <T> Flow<T> onEach(@NotNull Flow<? extends T> flow,
     @NotNull Function2<? super T, ? super Continuation<? super Unit>, ? extends Object> action) {
    return FlowEach.a(flow, action);
  }
  
  @NotNull
  public static final <T> Flow<T> consumeAsFlow(@NotNull ReceiveChannel<? extends T> channel) {
    return FlowChannels.d(channel);
  }
  
  /**
   * The predicate receives the collector, the Throwable and a Long, and resumes with a Boolean.
   */
  @NotNull
  public static final <T> Flow<T> retryWhen(@NotNull Flow<? extends T> ownerFlow, @NotNull Function4<? super FlowCollector<? super T>, ? super Throwable, ? super Long, ? super Continuation<? super Boolean>, ? extends Object> predicate) {
    return FlowCatch.e(ownerFlow, predicate);
  }
}
