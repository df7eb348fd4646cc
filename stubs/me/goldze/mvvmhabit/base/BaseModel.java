// Stand-in for MVVMHabit (JitPack only): base of a view model's data layer; onCleared releases what it holds.
package me.goldze.mvvmhabit.base;

public class BaseModel {

    public void onCleared() {
    }
}
