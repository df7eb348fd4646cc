// Stand-in for MVVMHabit (JitPack only): an action a bound view runs with a value.
package me.goldze.mvvmhabit.binding.command;

public interface BindingConsumer<T> {
    void call(T t);
}
