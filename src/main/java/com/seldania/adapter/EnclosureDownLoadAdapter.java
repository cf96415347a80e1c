/*
 * Lists meeting attachments with a type icon, name and size, and lets each one be downloaded or
 * opened. During binding, each item's file name is reduced to its last path segment and compared
 * against the files array. A match shows the complete icon and makes the row open the file through
 * FileUtils.openFile. No match leaves the download button active. The button starts an OkGo
 * download into the seldania/file folder on external storage under that same name. On success, the
 * folder is listed again into the shared files array, so later binds see the new file. Callbacks
 * touch the captured holder only while it still shows the same position.
 */
package com.seldania.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.seldania.R;
import com.seldania.bean.EnclosureDownLoadModel;
import com.seldania.utils.FileUtils;
import com.seldania.utils.Logger;

import java.io.File;
import java.util.List;

/**
 * 会议中附件的适配器
 */
public class EnclosureDownLoadAdapter extends RecyclerView.Adapter<EnclosureDownLoadAdapter.ViewHolder> {

    /**
     * Attachments shown for a meeting, matched against files already on disk. The files array is
     * read at construction and read again when a download finishes.
     */
    private List<EnclosureDownLoadModel> list;
    Context context;
    File[] files;
    OnItemDownLodaClickListener onItemClickListener;

    public EnclosureDownLoadAdapter(List<EnclosureDownLoadModel> list, File[] files, Context context, OnItemDownLodaClickListener onItemDownLodaClickListener) {
        this.list = list;
        this.context = context;
        this.onItemClickListener = onItemDownLodaClickListener;
        this.files = files;
    }

    /**
     * Keeps only the last path segment, so "docs/a/report.pdf" becomes "report.pdf". This one name
     * is used for the on-disk match, the download target and the open path. A null name stays null
     * and matches no file.
     */
    private static String localFileName(String name) {
        return name == null ? null : new File(name).getName();
    }

    /**
     * Replaces the list and redraws every row. The files array is not rescanned here; it is
     * refreshed only after a successful download.
     */
    public void updateData( List<EnclosureDownLoadModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // No click handlers are set here, because both the download and the open actions depend on
        // the bound item and are attached in onBindViewHolder.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.enclosure_download_item, parent, false);
        return new ViewHolder(inflate);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder,final int position) {
        holder.tv_name.setText(list.get(position).getFile_name());
        // The raw size value is shown with "kb" appended and is not converted.
        holder.tv_size.setText(list.get(position).getFile_size()+"kb");
        // The extension must be non-null or equals throws. Unknown extensions clear the icon, so a
        // recycled row does not keep the previous item's icon.
        if(list.get(position).getFile_extension().equals("doc")){
            holder.img_title.setImageResource(R.mipmap.doc);
        }else if(list.get(position).getFile_extension().equals("xlsx")){
            holder.img_title.setImageResource(R.mipmap.excel);
        }else if(list.get(position).getFile_extension().equals("png")||list.get(position).getFile_extension().equals("jpg")||list.get(position).getFile_extension().equals("jpeg")){
            holder.img_title.setImageResource(R.mipmap.images);
        }else if(list.get(position).getFile_extension().equals("pdf")){
            holder.img_title.setImageResource(R.mipmap.pdf);
        }else if(list.get(position).getFile_extension().equals("ppt")){
            holder.img_title.setImageResource(R.mipmap.ppt);
        }else if(list.get(position).getFile_extension().equals("txt")){
            holder.img_title.setImageResource(R.mipmap.txt);
        }else {
            holder.img_title.setImageDrawable(null);
        }


        //判断文件是否存在或文件是否下载
        // The row starts in the downloadable state; a matching file then overrides it and stops
        // the loop.
        holder.rl_down.setVisibility(View.VISIBLE);
        holder.img_complete.setVisibility(View.GONE);
        holder.progress.setVisibility(View.GONE);
        holder.rl_item.setOnClickListener(null);
        if(files!=null){
            // A linear scan by name. The first file whose name equals the item's local name wins.
            for (int i = 0; i <files.length ; i++) {
                if (files[i].getName().equals(localFileName(list.get(position).getFile_name()))) {
                    holder.rl_down.setVisibility(View.GONE);
                    holder.img_complete.setVisibility(View.VISIBLE);
                    holder.progress.setVisibility(View.GONE);
                    holder.rl_item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //调用系统的文件管理打开指定路径下的文件
                            Intent intent= FileUtils.openFile(Environment.getExternalStorageDirectory()+"/seldania/file/"+localFileName(list.get(position).getFile_name()));
                            context.startActivity(Intent.createChooser(intent, "标题"));
                        }
                    });
                    break;
                }
            }
        }

        // Replaced on every bind, so a recycled row's button always downloads the item bound now.
        holder.rl_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String downloadDirPath = Environment.getExternalStorageDirectory() + "/seldania/file/";

                // Issues a GET for the item's file path. The FileCallback saves the body as
                // downloadDirPath plus the local name. Tagging the request with the context lets
                // OkGo cancel every request sharing that tag.
                OkGo.<File>get(list.get(position).getFile_path())
                        .tag(context)
                        .execute(new FileCallback(downloadDirPath, localFileName(list.get(position).getFile_name())) {  //文件下载时，可以指定下载的文件目录和文件名
                            @Override
                            public void onStart(Request<File, ? extends Request> request) {
                                super.onStart(request);
                                Logger.e("开始下载文件","开始下载文件DDDDD");

                            }

                            @Override
                            public void onSuccess(Response<File> response) {

                                Logger.e("下载文件成功","下载文件成功DDDDD"+response.body().length());
                                // 只有下载成功才标成已下载（onFinish 在出错后也会调用）
                                files = new File(downloadDirPath).listFiles();
                                // Callbacks hold the holder and position captured at bind time; if
                                // the row has been recycled for another item, that item is left
                                // alone and this position is bound again from the new files.
                                if (holder.getAdapterPosition() != position) {
                                    notifyItemChanged(position);
                                    return;
                                }
                                // Switches the row to the same complete state and open action that
                                // binding shows for a file already on disk.
                                holder.rl_down.setVisibility(View.GONE);
                                holder.img_complete.setVisibility(View.VISIBLE);
                                holder.progress.setVisibility(View.GONE);
                                holder.rl_item.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        //调用系统的文件管理打开指定路径下的文件
                                        Intent intent= FileUtils.openFile(Environment.getExternalStorageDirectory()+"/seldania/file/"+localFileName(list.get(position).getFile_name()));
                                        context.startActivity(Intent.createChooser(intent, "标题"));
                                    }
                                });
                            }

                            @Override
                            public void onFinish() {
                                // Called after both success and error, so it only logs. State
                                // changes stay in onSuccess and onError.
                                super.onFinish();
                                Logger.e("下载文件完成","下载文件完成DDDDD");
                            }


                            @Override
                            public void onError(Response<File> response) {
                                super.onError(response);
                                Logger.e("下载文件出错","下载文件出错DDDDD"+response.message()) ;
                                // 下载失败：这一行回到可下载（已被复用给别的附件则不动）
                                if (holder.getAdapterPosition() != position) return;
                                // The complete icon is left as it was, so a failed row shows only
                                // the download button again.
                                holder.rl_down.setVisibility(View.VISIBLE);
                                holder.progress.setVisibility(View.GONE);
                            }

                            @Override
                            public void downloadProgress(Progress progress) {
                                super.downloadProgress(progress);
                                Logger.e("文件下载的进度","文件下载的进度DDDDD"+progress.fraction) ;
                                // Sets visibility on every progress tick and hides the download
                                // and complete views while loading; the ProgressBar value itself
                                // is never updated. A holder recycled for another item is left alone.
                                if (holder.getAdapterPosition() != position) return;
                                holder.rl_down.setVisibility(View.GONE);
                                holder.img_complete.setVisibility(View.GONE);
                                holder.progress.setVisibility(View.VISIBLE);

                            }
                        });
            }
        });

    }


    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return list== null?0:list.size();
    }

    /**
     * rl_item is the whole-row target that opens a downloaded file, and rl_down is the download
     * button area. progress and img_complete swap with rl_down as a download runs and finishes.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        TextView tv_size;
        RelativeLayout rl_down;
        ProgressBar progress;
        ImageView img_title;
        ImageView img_complete;
        private RelativeLayout rl_item;
        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_size = itemView.findViewById(R.id.tv_size);
            img_title =itemView.findViewById(R.id.img_title);
            img_complete=itemView.findViewById(R.id.img_complete);
            progress=itemView.findViewById(R.id.progress);
            rl_item=itemView.findViewById(R.id.rl_item);
            rl_down=itemView.findViewById(R.id.rl_down);
        }
    }
}
